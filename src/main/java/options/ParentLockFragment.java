/*
 * Screen for changing or resetting the parent-lock password. K stores the three password fields in
 * public fields because ParentLockClickListener reads them directly on click, so they stay null
 * until K has run. Each field hides the keyboard on an editor action. The reset and change buttons
 * share ParentLockClickListener with actions 0 and 1, and back returns to settings.
 */
package options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.browse.MenuFragment;

import org.ora.player.R;

public class ParentLockFragment extends MenuFragment {

    public EditText oldPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;

    @Override
    public final View A(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_parent_lock, parent, false);
    }

    @Override
    public final void K(View rootView) {
        View changePasswordBtn = rootView.findViewById(R.id.btnChangePassword);
        oldPasswordField = rootView.findViewById(R.id.txtOldPassword);
        oldPasswordField.setOnEditorActionListener(new PasswordEditorListener(this, 0));
        newPasswordField = rootView.findViewById(R.id.txtNewPassword);
        newPasswordField.setOnEditorActionListener(new PasswordEditorListener(this, 1));
        confirmPasswordField = rootView.findViewById(R.id.txtConfirmPassword);
        confirmPasswordField.setOnEditorActionListener(new PasswordEditorListener(this, 2));
        View resetPasswordBtn = rootView.findViewById(R.id.btnResetPassword);
        resetPasswordBtn.setOnClickListener(new ParentLockClickListener(this, 0));
        // Action 1 takes the change path; ParentLockClickListener treats any non-zero action that
        // way.
        changePasswordBtn.setOnClickListener(new ParentLockClickListener(this, 1));
        // The change button takes initial focus rather than the first password field.
        changePasswordBtn.requestFocus();
    }

    @Override
    public final boolean isBackHandled() {
        selectItem("settings", true);
        return true;
    }
}
