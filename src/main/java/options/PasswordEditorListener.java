/*
 * Hides the soft keyboard for whichever password field fired an editor action.
 */
package options;

import android.view.KeyEvent;
import android.widget.TextView;

public final class PasswordEditorListener implements TextView.OnEditorActionListener {

    public final ParentLockFragment fragment;
    public final int variant;

    public PasswordEditorListener(ParentLockFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // All variants do the same thing. Returning false leaves the action unconsumed, so the
        // field's default editor handling still runs.
        switch (variant) {
            case 0: { fragment.hideKeyboardFor(v); return false; }
            case 1: { fragment.hideKeyboardFor(v); return false; }
            default:{ fragment.hideKeyboardFor(v); return false; }
        }
    }
}
