/*
 * Dialog button handler that compares the typed text with the parent password from the app's login
 * response. On a match it sets InfoCallback.passwordConfirmed and notifies the optional callback.
 * Otherwise it shows an invalid-password toast and leaves the flag unchanged.
 */
package ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.garmenix.stb.App;

import info.InfoCallback;

import org.ora.player.R;

public final class PasswordConfirmListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final EditText passwordField;
    public final PasswordVerifiedCallback verifiedCallback;

    public PasswordConfirmListener(EditText editText, Activity activity, PasswordVerifiedCallback callback) {
        this.passwordField = editText;
        this.activity = activity;
        this.verifiedCallback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EditText passwordField = this.passwordField;
        // The comparison uses String.equals, so it is exact and case-sensitive with no trimming.
        if (passwordField.getText() != null && passwordField.getText().toString().equals(App.instance.loginResponse.getParentPassword())) {
            InfoCallback.passwordConfirmed = true;
            // A null callback is allowed; the flag has already been set either way.
            if (this.verifiedCallback != null) {
                this.verifiedCallback.onVerified();
                return;
            }
            return;
        }
        Activity activity = this.activity;
        Toast.makeText(activity, activity.getString(R.string.invalid_password), Toast.LENGTH_LONG).show();
    }
}
