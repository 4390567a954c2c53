/*
 * Describes a checkable end icon for a password field: by default it shows a password-eye
 * drawable, and clicks go to a ClickRouter built with action 2 and this delegate. The attached
 * EditText's transformation method is the state that isTextVisible reads and hidePassword sets.
 * Until attachEditText supplies a field, each method that touches it does nothing.
 */
package app.ui;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import org.ora.player.R;

public final class PasswordToggleDelegate extends UiManagerBase {

    public final ClickRouter clickListener;
    public EditText editText;
    public int iconResId;

    public PasswordToggleDelegate(EndIconHost endIconHost, int type) {
        super(endIconHost);
        iconResId = R.drawable.design_password_eye;
        clickListener = new ClickRouter(2, this);
        // A nonzero type replaces the default drawable, so callers pass a drawable resource id
        // here, or 0 to keep the default.
        if (type != 0) {
            iconResId = type;
        }
    }

    @Override
    public final int getIconContentDescription() {
        return R.string.password_toggle_content_description;
    }

    @Override
    public final int getIcon() {
        return iconResId;
    }

    @Override
    public final void onViewAttached() {
        refreshToggle();
    }

    @Override
    public final boolean isCheckable() {
        return true;
    }

    @Override
    public final boolean isTextVisible() {
        // With no field attached, text counts as visible; otherwise it is visible unless a
        // PasswordTransformationMethod masks it.
        return editText == null || !(editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public final void attachEditText(EditText input) {
        editText = input;
        refreshToggle();
    }

    @Override
    public final void enforcePasswordTransform() {
        if (editText != null
                && (editText.getInputType() == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    @Override
    public final void hidePassword() {
        // Sets masking no matter what the field's input type is, unlike enforcePasswordTransform.
        if (editText != null) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
