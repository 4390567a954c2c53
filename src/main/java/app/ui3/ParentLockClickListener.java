/*
 * Handles the two parent-lock buttons. Option 0 asks for confirmation before resetting the parent
 * password; any other option checks the three password fields and requests the change. The
 * dialog's answer goes to a ConfirmDialogListener with code 2. The change request's result goes to
 * an ActionCallback with code 6, which also carries the new password.
 */
package app.ui3;

import android.view.View;

import app.browse.ActionCallback;
import options.ConfirmDialogListener;

import com.garmenix.lib.api.ApiClient;
import com.garmenix.stb.App;

import org.ora.player.R;

public final class ParentLockClickListener implements View.OnClickListener {

    // 0 resets the parent password, anything else changes it
    public final int option;
    public final ParentLockFragment fragment;

    public ParentLockClickListener(ParentLockFragment parentlockfragment, int i) {
        option = i;
        fragment = parentlockfragment;
    }

    @Override
    public final void onClick(View view) {
        switch (option) {
            case 0:
                ParentLockFragment _this = fragment;
                String title = _this.getString(R.string.reset_parent_password);
                String message = _this.getString(R.string.you_are_about_to_reset_your_parent);
                ConfirmDialogListener listener = new ConfirmDialogListener(_this, 2);
                _this.showAlert(title, message, listener);
                break;
            default:
                ParentLockFragment _this2 = fragment;
                String oldPass = _this2.oldPasswordField.getText().toString();
                // The old password must exactly equal the parent password in the login response. A
                // null stored value never matches.
                boolean passMatch = oldPass.equals(App.instance.loginResponse.getParentPassword());
                if (!passMatch) {
                    String msg = _this2.getString(R.string.invalid_password);
                    _this2.showToast(msg);
                } else {
                    String newPassword = _this2.newPasswordField.getText().toString();
                    String confirmPassword = _this2.confirmPasswordField.getText().toString();
                    // The blank checks trim, but the equality check and the value sent do not, so
                    // "abc " and "abc" are rejected as different.
                    if (newPassword == null || newPassword.trim().isEmpty() || confirmPassword == null || confirmPassword.trim().isEmpty()) {
                        String msg = _this2.getString(R.string.new_password_and_confirm_empty);
                        _this2.showToast(msg);
                    } else if (!newPassword.equals(confirmPassword)) {
                        String msg = _this2.getString(R.string.new_password_and_confirm_not_match);
                        _this2.showToast(msg);
                    } else {
                        // Progress is shown and the request queued only after all three checks
                        // pass.
                        _this2.setProgressVisible(true);
                        ApiClient client = App.instance.getApiClient();
                        client.queueRequest(newPassword, new ActionCallback(_this2, 6, newPassword));
                    }

                }
                break;
        }
    }
}
