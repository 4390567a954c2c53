/*
 * Handles the editor action of a ParentLockFragment password field by passing that field to the
 * fragment's hideKeyboardFor.
 */
package app.ui3;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Every option behaves the same: the editor action hides the keyboard of the field.
 */
public final class PasswordEditorActionListener implements TextView.OnEditorActionListener {

    public final int option;
    public final ParentLockFragment fragment;

    public PasswordEditorActionListener(ParentLockFragment parentlockfragment, int i) {
        option = i;
        fragment = parentlockfragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (option) {
            default:
                fragment.hideKeyboardFor(v);
                break;
            case 1:
                fragment.hideKeyboardFor(v);
                break;
            case 0:
                fragment.hideKeyboardFor(v);
                break;
        }
        // Returning false leaves the action unconsumed, so the platform's default handling for it
        // still runs.
        return false;
    }
}
