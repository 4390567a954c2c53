package core;

import android.app.PendingIntent;

/**
 * What the Play Store's update check answers (Play Core's AppUpdateInfo): the update availability
 * (2 = an update is available), the intent that starts the update flow, and whether that intent
 * was already used (it may start the flow only once).
 */
public final class UpdateInfo {
    public final int status;
    public final PendingIntent updateIntent;
    public boolean intentUsed;

    public UpdateInfo(int status, PendingIntent updateIntent) {
        this.status = status;
        this.updateIntent = updateIntent;
    }
}
