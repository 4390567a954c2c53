/*
 * Lets the user replace the parent password. The old entry is checked against the password held in
 * the app's login info, and the two new entries must be non-blank and equal. Only then is the
 * change sent through the API factory. On success the stored password is updated locally and the
 * screen closes; Cancel just finishes the activity.
 */
package com.garmenix.app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.activity.BaseActivity;
import com.garmenix.lib.api.ApiListener;

public class ChangeParentPasswordDialog extends BaseActivity {
    private EditText txtOldPassword;
    private EditText txtNewPassword;
    private EditText txtConfirmPassword;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_parent_password);
        // Sets the window background to color 0, which is fully transparent, so only the layout's
        // own drawing shows and the activity looks like a dialog.
        getWindow().getDecorView().setBackgroundColor(0);
        txtOldPassword = findViewById(R.id.txtOldPassword);
        txtNewPassword = findViewById(R.id.txtNewPassword);
        txtConfirmPassword = findViewById(R.id.txtConfirmPassword);
        findViewById(R.id.btnCancel).setOnClickListener(view -> finish());
        findViewById(R.id.btnChange).setOnClickListener(view -> changeParentPassword());
    }

    private void changeParentPassword() {
        // The old password must match the cached value exactly, with no trimming.
        if (!txtOldPassword.getText().toString().equals(App.get().getLoginInfo().getParentPassword())) {
            longToast("Invalid Password.");
            return;
        }
        String newPassword = txtNewPassword.getText().toString();
        String newPasswordConfirm = txtConfirmPassword.getText().toString();
        // Blankness is tested on trimmed text, but the untrimmed strings are compared and sent. So
        // "abc " and "abc" both pass this test and then fail the match below.
        if (newPassword != null && !newPassword.trim().isEmpty() && newPasswordConfirm != null && !newPasswordConfirm.trim().isEmpty()) {
            if (!newPassword.equals(newPasswordConfirm)) {
                longToast("New password and confirm password doesn't match.");
                return;
            }
            showLoading(true);
            App.get().getApiFactory().changeParentPassword(newPassword, new ApiListener() {
                @Override
                public void onChangeParentPassword() {
                    // The local copy changes only after the server confirms, so later password
                    // checks use the new value.
                    App.get().getLoginInfo().setParentPassword(newPassword);
                    longToast("Parent password has been changed.");
                    finish();
                }

                @Override
                public void onError(int requestId, Throwable throwable) {
                    longToast(throwable.getMessage());
                }

                @Override
                public void onComplete() {
                    showLoading(false);
                }
            });
            return;
        }
        longToast("New password and confirm password can't be empty.");
    }
}
