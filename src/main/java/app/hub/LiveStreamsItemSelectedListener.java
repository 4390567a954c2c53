/*
 * Mirrors the selected row of a list into an adapter highlight: mode 0 updates streamAdapter and
 * any other mode updates epgAdapter.
 */
package app.hub;

import android.view.View;
import android.widget.AdapterView;

import com.garmenix.stb.vhub.activity.LiveStreamsActivity;

public final class LiveStreamsItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private final int mode;
    private final LiveStreamsActivity activity;

    public LiveStreamsItemSelectedListener(LiveStreamsActivity liveStreamsActivity, int mode) {
        this.mode = mode;
        this.activity = liveStreamsActivity;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch (this.mode) {
            case 0:
                // The position is stored as given; the id argument is not used.
                activity.streamAdapter.setSelectedPosition(position);
                return;
            default:
                activity.epgAdapter.setSelectedPosition(position);
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.mode) {
            case 0:
                // -1 clears the highlight when the list reports no selection, the same value the
                // focus listener uses on focus loss.
                activity.streamAdapter.setSelectedPosition(-1);
                return;
            default:
                activity.epgAdapter.setSelectedPosition(-1);
                return;
        }
    }
}
