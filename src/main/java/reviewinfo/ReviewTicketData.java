package reviewinfo;

import android.app.PendingIntent;

/**
 * What the Play Store's review request answers (Play Core's ReviewInfo): the intent that shows the
 * review dialog, or noOp when no dialog is to be shown.
 */
public final class ReviewTicketData {
    public final PendingIntent confirmationIntent;
    public final boolean noOp;

    public ReviewTicketData(PendingIntent confirmationIntent, boolean noOp) {
        this.confirmationIntent = confirmationIntent;
        this.noOp = noOp;
    }
}
