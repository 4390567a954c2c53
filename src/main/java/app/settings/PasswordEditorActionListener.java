/*
 * Listens for editor actions on the parent lock password fields. Whatever actionType it was built
 * with, it hides the keyboard for that field and returns false, so the action is not consumed and
 * the field's default handling still runs.
 */
package app.settings;

import android.view.KeyEvent;
import android.widget.TextView;

public final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    public final int actionType;
    public final ParentLockFragment owner;


    public PasswordEditorActionListener(ParentLockFragment owner, int actionType) {

        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

        switch (actionType) {
            case 0: {
                owner.hideKeyboardFor(textView);
                return false;
            }
            case 1: {
                owner.hideKeyboardFor(textView);
                return false;
            }
            default: {
                owner.hideKeyboardFor(textView);
                return false;
            }
        }
    }
}
