package tasks;

import app.mediaview.MediaRequest;
import app.mediaview.PlayerEventListener;

import com.garmenix.stb.App;
import com.garmenix.stb.activity.subscription.LoginActivity;

/**
 * A deferred action chosen by kind, on two operands.
 * Kind 2: the login screen's socket event "googleLogin" (args in second) signed the device in:
 * the login type 2 and the sign-in result args[0] are stored, and the app starts again from the
 * splash screen.
 * Kind 29: after a playback error the media view of the PlayerEventListener (first) plays the
 * next fallback URL (the MediaRequest second) at once, without the probe, so the view keeps the
 * request with every URL for the next fallback.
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
            case 2: {
                LoginActivity activity = (LoginActivity) first;
                Object[] args = (Object[]) second;
                // apply() updates the in-memory preferences at once, before restart runs.
                App.instance.getSettings().sharedPreferences.edit()
                        .putInt("KEY_LOGIN_TYPE", 2)
                        .putString("KEY_SSO_RESULT", args[0].toString())
                        .apply();
                activity.finishAffinity();
                App.instance.restart();
                return;
            }
            case 29:
                ((PlayerEventListener) first).mediaView.play((MediaRequest) second, "", null);
                return;
            default:
                throw new IllegalStateException("ReportSendTask kind " + kind);
        }
    }
}
