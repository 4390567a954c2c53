/*
 * Keeps selection highlights in step with focus: mode 0 serves the EPG grid and any other mode
 * serves the stream list. On gaining focus it replays the current selection to the view's own
 * item-selected listener. On losing focus it clears the adapter's highlight with -1.
 */
package app.hub;

import android.view.View;

import com.garmenix.stb.vhub.activity.LiveStreamsActivity;

public final class LiveStreamsFocusListener implements View.OnFocusChangeListener {
    private final int mode;
    private final LiveStreamsActivity activity;

    public LiveStreamsFocusListener(LiveStreamsActivity liveStreamsActivity, int mode) {
        this.mode = mode;
        this.activity = liveStreamsActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                // Re-selects the EPG item on focus, clears the highlight otherwise
                if (hasFocus) {
                    int selectedItemPosition = activity.epgGrid.getSelectedItemPosition();
                    // Passes the view that gained focus as the row view and the position as the
                    // id; an item-selected listener must already be set on the grid.
                    activity.epgGrid.getOnItemSelectedListener()
                            .onItemSelected(activity.epgGrid, view, selectedItemPosition, selectedItemPosition);
                } else {
                    activity.epgAdapter.setSelectedPosition(-1);
                }
                return;
            default:
                if (hasFocus) {
                    // The same replay for the stream list, which LiveStreamsItemSelectedListener
                    // turns into streamAdapter.setSelectedPosition.
                    int selectedItemPosition = activity.streamList.getSelectedItemPosition();
                    activity.streamList.getOnItemSelectedListener()
                            .onItemSelected(activity.streamList, view, selectedItemPosition, selectedItemPosition);
                } else {
                    // A value of -1 means no highlighted row.
                    activity.streamAdapter.setSelectedPosition(-1);
                }
                return;
        }
    }
}
