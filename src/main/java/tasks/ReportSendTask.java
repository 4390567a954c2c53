package tasks;

import app.mediaview.MediaRequest;
import app.mediaview.PlayerEventListener;

/**
 * A deferred action chosen by kind, on two operands. Kind 29: after a playback error the media
 * view of the PlayerEventListener (first) plays the next fallback URL (the MediaRequest second)
 * at once, without the probe, so the view keeps the request with every URL for the next fallback.
 */
public final class ReportSendTask implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public ReportSendTask(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 29:
                ((PlayerEventListener) first).mediaView.play((MediaRequest) second, "", null);
                return;
            default:
                throw new IllegalStateException("ReportSendTask kind " + kind);
        }
    }
}
