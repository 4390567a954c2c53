/*
 * Performs one fixed action on a target view when run, chosen by the action code: 0 hides the
 * view, 1 shows the soft keyboard for it, 2 expands the bottom sheet that is its parent, and any
 * other value requests focus.
 */
package app.history.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import e0.b_2;

public final class ViewActionRunnable implements Runnable {
    public final int action;
    public final View target;

    public ViewActionRunnable(View target, int actionType) {
        this.action = actionType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                target.setVisibility(View.GONE);
                break;
            case 1:
                InputMethodManager imm = b_2.b(this.target.getContext(), InputMethodManager.class);
                imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
                break;
            case 2:
                // BottomSheetBehavior.from throws unless the parent is a CoordinatorLayout child
                // that carries this behavior.
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) target.getParent());
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            default:
                this.target.requestFocus();
                break;
        }
    }
}
