/*
 * Builds the parent-lock screen: old, new and confirm password fields, plus change and reset
 * buttons whose clicks ParentLockClickListener handles by reading the fields. K must run before
 * any click, since the listener reads the fields that K assigns. Each field's editor action goes
 * to a PasswordEditorActionListener.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.ui.base.BaseFragment;

import org.ora.player.R;

public class ParentLockFragment extends BaseFragment {

    /**
     * Assigned in K and read by ParentLockClickListener when the change button is clicked.
     */
    public EditText oldPasswordField, newPasswordField, confirmPasswordField;

    public ParentLockFragment() {
    }

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_parent_lock_2, container, false);
    }


    @Override
    public final void K(View view){
        View btnChangePass = view.findViewById(R.id.btnChangePassword);
        oldPasswordField = view.findViewById(R.id.txtOldPassword);
        oldPasswordField.setOnEditorActionListener(new PasswordEditorActionListener(this, 0));
        newPasswordField = view.findViewById(R.id.txtNewPassword);
        newPasswordField.setOnEditorActionListener(new PasswordEditorActionListener(this, 1));
        confirmPasswordField= view.findViewById(R.id.txtConfirmPassword);
        confirmPasswordField.setOnEditorActionListener(new PasswordEditorActionListener(this, 2));
        View btnResetPass = view.findViewById(R.id.btnResetPassword);
        btnResetPass.setOnClickListener(new ParentLockClickListener(this, 0));
        btnChangePass.setOnClickListener(new ParentLockClickListener(this, 1));
        btnChangePass.requestFocus();
    }

}
