/*
 * Adds remote-control paging, wrap-around and click recall to a GridView, and restores the
 * selection when focus returns. performItemClick records the last two clicked positions.
 * onFocusChanged saves the selection when focus leaves and arms a one-shot restore when focus
 * comes back. The overridden setSelection then uses up that restore. setAdapter resets all of this
 * state for new data, and the page figures are derived from how many items are visible.
 */
package com.player.framework.view.tvgridview;

import gridview.GridKeyListener;
import gridview.GridPageListener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.HashMap;

public class TvGridView extends GridView
{
    /**
     * This is set when the view gains focus. The next setSelection call uses savedSelection
     * instead of its argument and then clears the flag.
     */
    public boolean selectionRestorePending;
    /**
     * This is always true, because the constructor is the only place that assigns it.
     */
    public final boolean restoreSelectionEnabled;
    /**
     * The position clicked before currentClickedItem. Both start at 0 and setAdapter resets them.
     */
    public int previousClickedItem;
    public int currentClickedItem;
    /**
     * -1 means no position is saved; onFocusChanged fills it in.
     */
    public int savedSelection;
    public HashMap keyActions;
    /**
     * Holds either 0 or the adapter count. It is set in onScrollChanged and reset by setAdapter.
     */
    public int pageEdge;
    
    public TvGridView(final Context context, final AttributeSet set) {
        super(context, set);
        savedSelection = -1;
        keyActions = new HashMap();
        restoreSelectionEnabled = true;
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(true);
        this.setScrollBarStyle(2131887217);
    }
    
    /**
     * Counts columns from the first visible position and wraps after the last column. Example: 4
     * columns, first visible 8, position 14 gives 0,1,2,3,0,1,2 over 8..14 and returns 2. A
     * position before the first visible one returns -1.
     */
    public final int getColumnOfPosition(final int position) {
        if (this.getNumColumns() == 1) {
            return 0;
        }
        int column = -1;
        for (int i = this.getFirstVisiblePosition(); i <= position; ++i) {
            if (column == this.getNumColumns() - 1) {
                column = 0;
            }
            else {
                ++column;
            }
        }
        return column;
    }
    
    /**
     * Returns one less than the number of visible items; positions 8 to 19 visible gives 11. The
     * paging below uses it as the page step.
     */
    public int getVisibleItemRange() {
        return this.getLastVisiblePosition() - this.getFirstVisiblePosition();
    }
    
    @Override
    public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        // Only key-down events are remapped. Every branch still ends by passing the event to
        // GridView, so the remapping adjusts the selection before the default navigation runs.
        if (keyEvent.getAction() != 0) {
            return super.dispatchKeyEvent(keyEvent);
        }
        final int keyCode = keyEvent.getKeyCode();
        int intValue = -1;
        if (this.keyActions == null) {
            this.keyActions = new HashMap();
        }
        if (this.keyActions.containsKey(keyCode)) {
            intValue = (Integer)this.keyActions.get(keyCode);
        }
        switch (intValue) {
            default: {
                return super.dispatchKeyEvent(keyEvent);
            }
            case 3: {
                // Action 3 acts only when the adapter has items and the selection is in the first
                // column, is at position 0, or the grid has a single column. Otherwise it falls
                // through to the superclass.
                if ((this.getColumnOfPosition(this.getSelectedItemPosition()) != 0 && this.getSelectedItemPosition() != 0 && this.getNumColumns() != 1) || this.getAdapter() == null || this.getAdapter().getCount() <= 0) {
                    return super.dispatchKeyEvent(keyEvent);
                }
                final int selectedItemPosition = this.getSelectedItemPosition();
                // From position 0 the selection wraps to the last item.
                if (selectedItemPosition == 0) {
                    this.setSelection(this.getAdapter().getCount() - 1);
                    return super.dispatchKeyEvent(keyEvent);
                }
                // Otherwise it steps back one page, clamped at 0. Example: selected 20 with range
                // 11 gives 9, while selected 5 gives -6 and so becomes 0.
                final int target = selectedItemPosition - this.getVisibleItemRange();
                if (target < 0) {
                    this.setSelection(0);
                    return super.dispatchKeyEvent(keyEvent);
                }
                this.setSelection(target);
                return super.dispatchKeyEvent(keyEvent);
            }
            case 2: {
                final int count = this.getAdapter() == null ? 0 : this.getAdapter().getCount();
                // Action 2 acts when the selection is in the last column, the grid has a single
                // column, or the last item is visible. A missing or empty adapter still falls
                // through below.
                if (this.getColumnOfPosition(this.getSelectedItemPosition()) != this.getNumColumns() - 1 && this.getNumColumns() != 1 && this.getLastVisiblePosition() != count - 1) {
                    return super.dispatchKeyEvent(keyEvent);
                }
                if (this.getAdapter() != null && this.getAdapter().getCount() > 0) {
                    final int selected = this.getSelectedItemPosition();
                    final int lastIndex = this.getAdapter().getCount() - 1;
                    // From the last item the selection wraps to 0.
                    if (selected == lastIndex) {
                        this.setSelection(0);
                        return super.dispatchKeyEvent(keyEvent);
                    }
                    final int firstVisiblePosition = this.getFirstVisiblePosition();
                    final int lastVisiblePosition = this.getLastVisiblePosition();
                    // When the selection is the last visible item, it advances by just one.
                    if (lastVisiblePosition == selected) {
                        this.setSelection(selected + 1);
                        return super.dispatchKeyEvent(keyEvent);
                    }
                    // Otherwise it steps forward one page, clamped to the last index. Example:
                    // selected 7 with 0 to 11 visible gives 18; with 15 items, 18 >= 14, so it
                    // selects 14.
                    final int target = selected + (lastVisiblePosition - firstVisiblePosition);
                    if (target >= lastIndex) {
                        this.setSelection(lastIndex);
                        return super.dispatchKeyEvent(keyEvent);
                    }
                    this.setSelection(target);
                    return super.dispatchKeyEvent(keyEvent);
                }
                else {
                    return super.dispatchKeyEvent(keyEvent);
                }
            }
            case 5: {
                // When the previous and current clicked positions are equal, action 5 only selects
                // that item and does not click it.
                if (this.getPreviousClickedItemIndexItem() == this.getCurrentClickedItemIndexItem()) {
                    this.setSelection(this.getPreviousClickedItemIndexItem());
                    return super.dispatchKeyEvent(keyEvent);
                }
                final int previousClickedItemIndexItem = this.getPreviousClickedItemIndexItem();
                if (this.getCount() > 0) {
                    // The selection listener is notified by hand, with a null view. The click then
                    // goes through performItemClick, which swaps the previous and current
                    // positions, so repeating action 5 alternates between the two.
                    this.setSelection(previousClickedItemIndexItem);
                    final AdapterView.OnItemSelectedListener onItemSelectedListener = this.getOnItemSelectedListener();
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(this, null, previousClickedItemIndexItem, previousClickedItemIndexItem);
                    }
                    this.performItemClick(null, previousClickedItemIndexItem, previousClickedItemIndexItem);
                    return super.dispatchKeyEvent(keyEvent);
                }
                return super.dispatchKeyEvent(keyEvent);
            }
        }
    }
    
    private Activity getActivity() {
        // The cast throws ClassCastException if the context is not an Activity.
        return (Activity) getContext();
    }
    
    public int getCurrentClickedItemIndexItem() {
        return this.currentClickedItem;
    }
    
    public int getCurrentPage() {
        if (this.getAdapter() == null || this.getAdapter().getCount() == 0) {
            return 0;
        }
        // Divides the last visible position by the visible range, with the divisor kept at least
        // 1. Example: last visible 23 with range 11 gives page 2.
        return this.getLastVisiblePosition() / Math.max(1, this.getVisibleItemRange());
    }
    
    public int getPreviousClickedItemIndexItem() {
        return this.previousClickedItem;
    }
    
    public int getTotalPages() {
        if (this.getAdapter() == null || this.getAdapter().getCount() == 0) {
            return 0;
        }
        // Divides the item count by the number of visible items and rounds up. Example: 30 items
        // with 12 visible gives ceil(2.5) = 3.
        return (int)Math.ceil(this.getAdapter().getCount() / (double)(this.getVisibleItemRange() + 1));
    }

    @Override
    public final void onFocusChanged(final boolean gainFocus, final int direction, final Rect previouslyFocusedRect) {
        if (gainFocus) {
            if (this.restoreSelectionEnabled) {
                this.selectionRestorePending = true;
                // A saved index at or beyond the item count falls back to 0. An unset one (-1) takes the
                // current selection.
                if (this.savedSelection >= this.getCount()) {
                    this.savedSelection = 0;
                }
                else if (this.savedSelection < 0) {
                    this.savedSelection = this.getSelectedItemPosition();
                }
            }
        }
        else {
            // Losing focus records the current selection, so the next time focus is gained it can
            // be restored.
            this.savedSelection = this.getSelectedItemPosition();
        }
        // The superclass is called last, so the restore state is already set when GridView handles
        // the focus change.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
    
    @Override
    public final void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        // Without an adapter, or when the last visible position is 0 or less, only the superclass
        // runs.
        if (this.getAdapter() == null || this.getLastVisiblePosition() <= 0) {
            super.onScrollChanged(l, t, oldl, oldt);
            return;
        }
        int pageEdge;
        // pageEdge equals the count only when the last item is visible, and then the method
        // returns early.
        if (this.getLastVisiblePosition() == this.getAdapter().getCount() - 1) {
            pageEdge = this.getAdapter().getCount();
        }
        else {
            pageEdge = 0;
        }
        this.pageEdge = pageEdge;
        if (this.getAdapter().getCount() == this.pageEdge) {
            super.onScrollChanged(l, t, oldl, oldt);
            return;
        }
        final int page = (int)Math.ceil((double)this.getLastVisiblePosition() / this.getVisibleItemRange());
        final int lastVisiblePosition = this.getLastVisiblePosition();
        final int count = this.getAdapter().getCount();
        super.onScrollChanged(l, t, oldl, oldt);
    }
    
    @Override
    public final boolean performItemClick(final View view, final int position, final long id) {
        // The click history shifts before the superclass notifies the click listener. Example:
        // clicks on 3 then 7 leave previous 3 and current 7.
        this.previousClickedItem = this.currentClickedItem;
        this.currentClickedItem = position;
        return super.performItemClick(view, position, id);
    }
    
    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter);
        // The state is reset after the new adapter is set, so positions from the old data are not
        // reused.
        this.previousClickedItem = 0;
        this.currentClickedItem = 0;
        this.pageEdge = 0;
        this.savedSelection = -1;
    }
    
    public void setOnKeyListener(final GridKeyListener listener) {
    }
    
    public void setOnPageListener(final GridPageListener listener) {
    }

    // After regaining focus, the first selection restores the saved position
    @Override
    public void setSelection(final int selection) {
        if (this.restoreSelectionEnabled && this.selectionRestorePending) {
            // The argument is ignored for this one call. Example: if focus leaves at 7 and
            // returns, the next setSelection(0) selects 7. Clearing the flag lets later calls
            // behave normally.
            super.setSelection(this.savedSelection);
            this.selectionRestorePending = false;
            return;
        }
        super.setSelection(selection);
    }
}
