/*
 * Handles the two buttons on the parent lock screen. Kind 0 shows a confirmation to reset the
 * parent password, backed by ConfirmDialogListener kind 1. Every other kind checks the
 * change-password form and queues the new password with the API client.
 */
package app.settings;

import android.view.View;

import app.browse.ActionCallback;

import com.garmenix.stb.App;

import options.ConfirmDialogListener;

import org.ora.player.R;

public final class ParentLockClickListener implements View.OnClickListener {
    public final int kind;
    public final ParentLockFragment owner;

    public ParentLockClickListener(ParentLockFragment owner, int kind) {
        this.kind  = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0: {
                owner.showAlert(owner.p(R.string.reset_parent_password),
                        owner.p(R.string.you_are_about_to_reset_your_parent),
                        new ConfirmDialogListener(owner, 1));
                break;

            }
            default: {
                // The old password must equal loginResponse's parent password exactly. On a
                // mismatch a toast is shown and the new and confirm fields are never read.
                if (!owner.oldPasswordInput.getText().toString()
                        .equals(App.instance.loginResponse.getParentPassword())) {
                    owner.showToast(owner.p(R.string.invalid_password));
                } else {
                    String newPassword     = owner.newPasswordInput.getText().toString();
                    String confirmPassword = owner.confirmPasswordInput.getText().toString();
                    // Because of trim, whitespace-only input counts as empty, but the equality
                    // check below compares the untrimmed strings.
                    if (newPassword == null || newPassword.trim().isEmpty()
                            || confirmPassword == null || confirmPassword.trim().isEmpty()) {
                        owner.showToast(owner.p(R.string.new_password_and_confirm_empty));
                    } else if (!newPassword.equals(confirmPassword)) {
                        owner.showToast(owner.p(R.string.new_password_and_confirm_not_match));
                    } else {
                        // Progress is shown before the request is queued. ActionCallback kind 3
                        // receives the owner and the new password.
                        owner.setProgressVisible(true);

                        App.instance.getApiClient().queueRequest(
                                newPassword,
                                new ActionCallback(
                                        owner, 3,
                                        newPassword
                                )
                        );
                    }
                }
            }
        }
    }
}
