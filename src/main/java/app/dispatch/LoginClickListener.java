/*
 * Handles two buttons on the login screen. Kind 0 opens language selection. Any other kind
 * switches the stored login type and restarts the app.
 */
package app.dispatch;

import android.content.Intent;
import android.view.View;

import com.garmenix.stb.App;
import com.garmenix.stb.activity.LanguageSelectActivity;
import com.garmenix.stb.activity.subscription.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final int kind;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity a, int k) { kind = k; activity = a; }
    @Override public void onClick(View v) {
        switch (kind) {
            case 0: {
                LoginActivity a = (LoginActivity) activity;
                a.startActivity(new Intent(a, LanguageSelectActivity.class));
                break;
            }
            default: {
                LoginActivity a = (LoginActivity) activity;
                // The preference is saved with apply before the restart. apply updates the
                // in-memory preferences at once, so the restarted app reads login type 1 even
                // before the disk write finishes.
                App.instance.getSettings().sharedPreferences.edit().putInt("KEY_LOGIN_TYPE", 1).apply();
                // finishAffinity closes this task's activities before App.instance.restart runs.
                a.finishAffinity();
                App.instance.restart();
                break;
            }
        }
    }
}
