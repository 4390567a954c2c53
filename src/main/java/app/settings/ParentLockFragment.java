/*
 * Sets up the parent lock screen. The three password EditTexts are kept in public fields that
 * ParentLockClickListener reads, and each gets a PasswordEditorActionListener. The reset button
 * gets kind 0 and the change button gets kind 1, and the change button takes initial focus.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.ui.base.BaseFragment;

import org.ora.player.R;

public class ParentLockFragment extends BaseFragment {

    /**
     * These stay null until K runs, and the click listener reads them, so button clicks depend on
     * K having run.
     */
    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_parent_lock, container, false);
    }

    @Override
    public final void K(View root) {

        View btnChangePassword = root.findViewById(R.id.btnChangePassword);


        this.oldPasswordInput = (EditText) root.findViewById(R.id.txtOldPassword);
        // Each input gets its own action type, but every type hides the keyboard (hideKeyboardFor).
        this.oldPasswordInput.setOnEditorActionListener(
                new PasswordEditorActionListener(
                        this,
                        0
                )
        );

        this.newPasswordInput = (EditText) root.findViewById(R.id.txtNewPassword);
        this.newPasswordInput.setOnEditorActionListener(
                new PasswordEditorActionListener(
                        this,
                        1
                )
        );

        this.confirmPasswordInput = (EditText) root.findViewById(R.id.txtConfirmPassword);
        this.confirmPasswordInput.setOnEditorActionListener(
                new PasswordEditorActionListener(
                        this,
                        2
                )
        );

        // The reset button is not kept in a field; only its listener refers back to this fragment.
        root.findViewById(R.id.btnResetPassword).setOnClickListener(
                new ParentLockClickListener(
                        this,
                        0
                )
        );

        btnChangePassword.setOnClickListener(
                new ParentLockClickListener(
                        this,
                        1
                )
        );
        // Gives the change button initial focus, so key navigation starts on it.
        btnChangePassword.requestFocus();

    }

}
