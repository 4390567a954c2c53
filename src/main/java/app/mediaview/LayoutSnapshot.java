/*
 * Captures a view group's layout-parameter width and height, its padding and its margins once, at
 * construction, and can later write those same values onto any view through applyTo. The snapshot
 * fields are final, so later changes to the source view group are not reflected.
 */
package app.mediaview;

import android.view.View;
import android.view.ViewGroup;

public final class LayoutSnapshot {

    public final int width;
    public final int height;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;
    public final int leftMargin;
    public final int topMargin;
    public final int rightMargin;
    public final int bottomMargin;

    public LayoutSnapshot(ViewGroup viewGroup) {
        // The cast requires the view group's layout params to be MarginLayoutParams; any other
        // type throws ClassCastException here. Width and height are the raw param values, so they
        // can be MATCH_PARENT (-1) or WRAP_CONTENT (-2) rather than measured pixels.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
        int width = params.width;
        int height = params.height;
        int paddingLeft = viewGroup.getPaddingLeft();
        int paddingTop = viewGroup.getPaddingTop();
        int paddingRight = viewGroup.getPaddingRight();
        int paddingBottom = viewGroup.getPaddingBottom();
        int leftMargin = params.leftMargin;
        int topMargin = params.topMargin;
        int rightMargin = params.rightMargin;
        int bottomMargin = params.bottomMargin;
        this.width = width;
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
    }

    public final void applyTo(View view) {
        // A null target is ignored silently, so callers can pass a view that may not exist yet.
        if (view == null) return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        // Margins are written only when the target's params support them; width, height and
        // padding are applied either way.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        }
        // The params were changed in place, and passing them back through setLayoutParams makes
        // the view request a new layout with the new size and margins.
        view.setLayoutParams(layoutParams);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
