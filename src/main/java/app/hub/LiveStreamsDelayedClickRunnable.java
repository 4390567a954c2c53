/*
 * Simulates a click on a stream list row in two steps. Mode 0 focuses the list and posts a mode 1
 * copy to it, and that copy performs the item click at the stored position.
 */
package app.hub;

import android.widget.AdapterView;

import com.garmenix.stb.vhub.activity.LiveStreamsActivity;

public final class LiveStreamsDelayedClickRunnable implements Runnable {
    private final int mode;
    private final LiveStreamsActivity activity;
    private final int position;

    public LiveStreamsDelayedClickRunnable(LiveStreamsActivity liveStreamsActivity, int position, int mode) {
        this.mode = mode;
        this.activity = liveStreamsActivity;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                LiveStreamsActivity liveStreamsActivity = this.activity;
                final int index = this.position;
                liveStreamsActivity.streamList.requestFocus();
                // Posting runs the click in a later message-queue pass, after requestFocus has
                // returned, instead of in the same call.
                liveStreamsActivity.streamList.post(new LiveStreamsDelayedClickRunnable(liveStreamsActivity, index, 1));
                return;
            default:
                AdapterView listView = this.activity.streamList;
                final int position = this.position;
                // No row view is passed, and the position doubles as the row id; the list's own
                // item click listener receives the click.
                listView.performItemClick(null, position, (long) position);
                return;
        }
    }
}
