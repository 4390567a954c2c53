/*
 * Gates locked streams behind the parent password. A stream whose locked value is 1 prompts for
 * the password unless a correct entry was already made. The static passwordOk flag remembers a
 * correct entry until reset() clears it, so one correct entry unlocks every later locked stream in
 * the process.
 */
package com.garmenix.app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.garmenix.app.App;

public class ParentPasswordDialog {
    /**
     * Shared across all calls; it is set only by a correct entry and cleared only by reset().
     */
    private static boolean passwordOk;

    public interface ParentPasswordListener {
        default void onPasswordSucceed() {
        }

        default void onPasswordFail() {
        }

        default void onCancel() {
        }
    }

    public static void openParenPassword(Context context, int locked, ParentPasswordListener parentPasswordListener) {
        // A stream that is not locked succeeds at once, without a prompt, when a listener is
        // present.
        if (locked != 1 && parentPasswordListener != null) {
            parentPasswordListener.onPasswordSucceed();
            return;
        }
        if (passwordOk) {
            if (parentPasswordListener != null) {
                parentPasswordListener.onPasswordSucceed();
            }
            return;
        }
        // Uses the platform Material dialog overlay theme. The text field is centred and masks its
        // input as a password.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.ThemeOverlay_Material_Dialog);
        builder.setTitle("Stream Locked").setMessage("Please enter parent password to unlock this stream.");
        final EditText editText = new EditText(context);
        builder.setView(editText);
        editText.setGravity(Gravity.CENTER);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder.setPositiveButton("Ok", (dialogInterface, which) -> {
            // The entry is compared exactly with the password in the login info. A mismatch shows
            // a toast and reports onPasswordFail.
            if (editText.getText() != null && editText.getText().toString().equals(App.get().getLoginInfo().getParentPassword())) {
                passwordOk = true;
                if (parentPasswordListener != null) {
                    parentPasswordListener.onPasswordSucceed();
                    return;
                }
                return;
            }
            Toast.makeText(context, "Invalid Password", Toast.LENGTH_LONG).show();
            if (parentPasswordListener != null) {
                parentPasswordListener.onPasswordFail();
            }
        }).setNegativeButton("Cancel", (dialogInterface, which) -> {
            if (parentPasswordListener != null) {
                parentPasswordListener.onCancel();
            }
        });
        builder.show();
    }

    public static void reset() {
        passwordOk = false;
    }
}
