/*
 * Handles the two buttons of ParentLockFragment. Action 0 opens a reset confirmation whose OK goes
 * to ConfirmDialogListener variant 0. Any other action checks the three password fields, and if
 * they pass it shows progress and queues a password change.
 */
package options;

import android.view.View;

import com.garmenix.stb.App;

import app.browse.ActionCallback;

import org.ora.player.R;

public final class ParentLockClickListener implements View.OnClickListener {

    public final ParentLockFragment fragment;
    public final int action;

    public ParentLockClickListener(ParentLockFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                fragment.showAlert(
                        fragment.p(R.string.reset_password),
                        fragment.p(R.string.you_are_about_to_reset_your_parent),
                        new ConfirmDialogListener(fragment, 0)
                );
                return;
            }
            default: {
                ParentLockFragment f = fragment;
                String oldPassword = f.oldPasswordField.getText().toString();
                // The old password is checked locally against the parent password held in the
                // login response before anything is sent.
                if (!oldPassword.equals(App.instance.loginResponse.getParentPassword())) {
                    f.showToast(f.p(R.string.invalid_password));
                } else {
                    String newPass = f.newPasswordField.getText().toString();
                    String confirmPass = f.confirmPasswordField.getText().toString();
                    // Whitespace-only entries count as empty. The match check below compares the
                    // untrimmed text, so 1234 and 1234 followed by a space do not match.
                    if (newPass == null || newPass.trim().isEmpty() || confirmPass == null || confirmPass.trim().isEmpty()) {
                        f.showToast(f.p(R.string.new_password_and_confirm_empty));
                    } else if (!newPass.equals(confirmPass)) {
                        f.showToast(f.p(R.string.new_password_and_confirm_not_match));
                    } else {
                        f.setProgressVisible(true);
                        // The new password is both the request payload and an argument to the
                        // ActionCallback with code 1 that receives the result.
                        App.instance.getApiClient().queueRequest(
                                newPass,
                                new ActionCallback(f, 1, newPass)
                        );
                    }
                }
                return;
            }
        }
    }
}
