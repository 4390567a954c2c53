/*
 * Focus handler for the three lists of ReplayActivity, chosen by mode: 0 is the stream list, 1 the
 * category list, and any other value the EPG grid. Gaining focus replays the list's item-selected
 * callback for its current selection. Losing focus sets the matching adapter's selected position
 * to -1.
 */
package ui.listeners;

import android.view.View;

import com.garmenix.stb.activity.ReplayActivity;

public final class ReplayFocusListener implements View.OnFocusChangeListener {

    public final int mode;
    public final ReplayActivity activity;

    public ReplayFocusListener(final ReplayActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (mode) {
            case 0:
                if (hasFocus) {
                    // This calls the list's own OnItemSelectedListener directly, so one must
                    // already be set; the position is passed as both the position and the id.
                    final int position = activity.streamList.getSelectedItemPosition();
                    activity.streamList.getOnItemSelectedListener().onItemSelected(activity.streamList, v, position, position);
                } else {
                    activity.streamAdapter.setSelectedPosition(-1);
                }
                break;

            case 1:
                if (hasFocus) {
                    final int position = activity.categoryList.getSelectedItemPosition();
                    activity.categoryList.getOnItemSelectedListener().onItemSelected(activity.categoryList, v, position, position);
                } else {
                    activity.categoryAdapter.setSelectedPosition(-1);
                }
                break;

            default: // 2
                if (hasFocus) {
                    final int position = activity.epgGrid.getSelectedItemPosition();
                    activity.epgGrid.getOnItemSelectedListener().onItemSelected(activity.epgGrid, v, position, position);
                } else {
                    activity.epgAdapter.setSelectedPosition(-1);
                }
                break;
        }
    }
}
