/*
 * Reacts to a dialog closing by acting on the screen held in target, with mode choosing the
 * screen. For mode 0, 1 or 2, or any value outside 0 to 3, it reads the number held by
 * ChannelNumberDialog for that screen, turns it into a zero-based position and simulates a click
 * on that position in the screen's stream grid or list. Mode 3 only clears the activity's custom
 * dialog field.
 */
package app.browse;

import android.content.DialogInterface;

import app.ui.base.BaseActivity;
import ui.dialog.ChannelNumberDialog;

import com.garmenix.stb.activity.ReplayActivity;
import com.garmenix.stb.vcompact.activity.LiveStreamsActivity;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    /**
     * target must have the type that this mode's branch casts to, or onDismiss throws
     * ClassCastException when the dialog closes.
     */
    public final int mode;
    public final Object target;

    public DismissHandler(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                LiveFragment liveFragment = (LiveFragment) obj;
                int i = 0;
                int channelNumber = ChannelNumberDialog.getInstance(liveFragment.i()).getChannelNumber();
                // A number of 5 becomes position 4, while zero or a negative number keeps position
                // 0, so the first entry is clicked.
                if (channelNumber > 0) {
                    i = channelNumber - 1;
                }
                // Passing no view and the index as both position and id runs the grid's own item
                // click listener, as if that cell had been tapped.
                liveFragment.streamsGrid.performItemClick(null, i, i);
                return;
            case 1:
                LiveStreamsActivity liveStreamsActivity = (LiveStreamsActivity) obj;
                int i3 = 0;
                int channelNumber2 = ChannelNumberDialog.getInstance(liveStreamsActivity).getChannelNumber();
                if (channelNumber2 > 0) {
                    i3 = channelNumber2 - 1;
                }
                liveStreamsActivity.streamsGrid.performItemClick(null, i3, i3);
                return;
            case 2:
                com.garmenix.stb.vhub.activity.LiveStreamsActivity liveStreamsActivity2 = (com.garmenix.stb.vhub.activity.LiveStreamsActivity) obj;
                int i5 = 0;
                int channelNumber3 = ChannelNumberDialog.getInstance(liveStreamsActivity2).getChannelNumber();
                if (channelNumber3 > 0) {
                    i5 = channelNumber3 - 1;
                }
                liveStreamsActivity2.streamList.performItemClick(null, i5, i5);
                return;
            case 3:
                ((BaseActivity) obj).customDialog = null;
                return;
            // Any mode above 3 or below 0 ends up here and acts on a ReplayActivity's stream list.
            default:
                ReplayActivity replayActivity = (ReplayActivity) obj;
                int i7 = 0;
                int channelNumber4 = ChannelNumberDialog.getInstance(replayActivity).getChannelNumber();
                if (channelNumber4 > 0) {
                    i7 = channelNumber4 - 1;
                }
                replayActivity.streamList.performItemClick(null, i7, i7);
                return;
        }
    }
}
