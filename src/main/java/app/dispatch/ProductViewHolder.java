package app.dispatch;

import android.view.View;

/**
 * The row view of one product card on the products screen, kept for the focus listener that
 * scrolls the row into view (FocusHighlightListener kind 0).
 */
public final class ProductViewHolder {
    public View view;
}
