/*
 * Forwards a list or spinner selection to one of nine targets, with kind choosing the target and
 * target holding it. On selection, most kinds copy the position into an adapter. The server
 * screens show a legend view for any position but 0, and kind 5 unhides the list selection of the
 * target's v. When nothing is selected, the EPG kinds reset their selection to -1, the server
 * kinds hide the legend, and the rest do nothing.
 */
package app.browse;

import android.view.View;
import android.widget.AdapterView;

import com.garmenix.stb.vcompact.activity.LiveStreamsActivity;
import com.garmenix.stb.vcompact.activity.ServersActivity;
import com.garmenix.stb.vhub.activity.SettingsActivity;

import app.listeners.GridCategoryActivity;
import app.hub.BaseListActivity;
import n.b2_2;
import n.p1_2;

public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    /**
     * Kinds are 0 LiveFragment, 1 ServersFragment, 2 GridCategoryActivity, 3 compact
     * LiveStreamsActivity, 4 compact ServersActivity, 5 b2_2, 6 BaseListActivity, 7 hub
     * SettingsActivity, and anything else the hub ServersActivity.
     */
    public final int kind;
    public final Object target;

    public SpinnerSelectListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private final void onSelectFirst(AdapterView<?> adapterView) {
    }

    private final void onSelectFourth(AdapterView<?> adapterView) {
    }

    private final void onSelectSecond(AdapterView<?> adapterView) {
    }

    private final void onSelectThird(AdapterView<?> adapterView) {
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        switch (this.kind) {
            case 0:
                LiveFragment liveFragment = (LiveFragment) this.target;
                liveFragment.epgAdapter.setSelectedPosition(i);
                break;
            case 1:
                View imageView = ((ServersFragment) this.target).legendView;
                // Position 0 hides the legend; any other position, for example 3, shows it.
                if (i != 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                ((GridCategoryActivity) this.target).adapter.setSelectedPosition(i);
                break;
            case 3:
                LiveStreamsActivity liveStreamsActivity = (LiveStreamsActivity) this.target;
                liveStreamsActivity.epgAdapter.setSelectedPosition(i);
                break;
            case 4:
                View imageView2 = ((ServersActivity) this.target).legendView;
                if (i != 0) {
                    imageView2.setVisibility(View.VISIBLE);
                } else {
                    imageView2.setVisibility(View.INVISIBLE);
                }
                break;
            case 5:
                b2_2 listDialog = (b2_2) this.target;
                // Position -1 leaves v as it is. Any real position calls
                // setListSelectionHidden(false) on v, provided v is non-null.
                if (i != -1) {
                    p1_2 selectableListView = listDialog.v;
                    if (selectableListView != null) {
                        selectableListView.setListSelectionHidden(false);
                    }
                }
                break;
            case 6:
                ((BaseListActivity) this.target).adapter.setSelectedPosition(i);
                break;
            case 7:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                settingsActivity.sidebarAdapter.setSelectedPosition(i);
                break;
            default:
                // Any kind above 7, or below 0, falls through to the hub ServersActivity, so
                // target must be that type.
                View imageView3 = ((com.garmenix.stb.vhub.activity.ServersActivity) this.target).legendView;
                if (i != 0) {
                    imageView3.setVisibility(View.VISIBLE);
                } else {
                    imageView3.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Kind 2 keeps the adapter's last selected position, while kinds 0 and 3 clear theirs to -1.
     * Kinds 5 to 7 return without any change, and the three server kinds hide the legend.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
        switch (this.kind) {
            case 0:
                LiveFragment liveFragment = (LiveFragment) this.target;
                liveFragment.epgAdapter.setSelectedPosition(-1);
                break;
            case 1:
                ((ServersFragment) this.target).legendView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                break;
            case 3:
                LiveStreamsActivity liveStreamsActivity = (LiveStreamsActivity) this.target;
                liveStreamsActivity.epgAdapter.setSelectedPosition(-1);
                break;
            case 4:
                ((ServersActivity) this.target).legendView.setVisibility(View.INVISIBLE);
                break;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            default:
                View imageView = ((com.garmenix.stb.vhub.activity.ServersActivity) this.target).legendView;
                imageView.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
