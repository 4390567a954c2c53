/*
 * A focusable LinearLayout that inflates one item view per string, using a layout and text view id
 * supplied by the caller. It sends focus to a configured back view when Back is pressed, or when
 * focus leaves every item, which also empties the menu. Call setupResources(), setBackView() and
 * setOnItemClickListener() before setItems(), because render() reads those values while inflating.
 * The item list is shared with the caller: setItems() keeps the reference, and clear() empties
 * that same list.
 */
package com.player.framework.view.tvmenuview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TvMenuView extends LinearLayout {

    public static final String MENU_EPG = "EPG";
    public static final String MENU_FAVORITE = "Favorite";

    private OnClickListener mListener;
    private List<String> mMenuItems;
    private int itemNameTextViewId;
    private int mItemLayoutRes;
    /**
     * Stays 0 until setBackView() is called.
     */
    private int mBackViewId = 0;

    public TvMenuView(Context context) {
        super(context);
        init();
    }

    public TvMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are intercepted, so the matching key-up goes through normal
        // dispatch.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return super.dispatchKeyEvent(event);

        // Back is consumed here and never reaches the default handling; focus moves to the back
        // view instead.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            requestNeighborFocus(mBackViewId);
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    private void init() {
        mMenuItems = new ArrayList<>();
        setFocusable(true);
        // With FOCUS_BEFORE_DESCENDANTS the container itself can take focus ahead of its items.
        setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    private void render() {
        removeAllViews();
        // Without positive ids from setupResources(), render() only removes the old items and
        // shows nothing.
        if (mItemLayoutRes > 0 && itemNameTextViewId > 0) {
            for (int i = 0; i < mMenuItems.size(); i++) {
                String itemName = mMenuItems.get(i);

                // Inflating with this as parent but attachToRoot false gives the item this
                // layout's LayoutParams; the item is added explicitly below.
                View itemLayout = LayoutInflater.from(getContext()).inflate(mItemLayoutRes, this, false);
                itemLayout.setFocusable(true);
                itemLayout.setOnClickListener(mListener);
                itemLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Losing focus to a sibling item keeps the menu open. Only when focus
                        // leaves all items is the menu cleared and focus sent to the back view.
                        if (!hasFocus && !hasChildFocus()) {
                            clear();
                            requestNeighborFocus(mBackViewId);
                        }
                    }
                });

                // The item layout must contain itemNameTextViewId, or setText throws.
                TextView itemTextView = (TextView) itemLayout.findViewById(itemNameTextViewId);
                itemTextView.setText(itemName);

                this.addView(itemLayout);
            }
        }
    }

    private boolean hasChildFocus() {
        for (int i = 0; i < this.getChildCount(); i++) {
            if (getChildAt(i).hasFocus()) {
                return true;
            }
        }

        return false;
    }

    /**
     * The lookup starts at the root view, so the target can be anywhere in the window. A failed
     * lookup leads to an exception on requestFocus, which is logged here instead of thrown.
     */
    private void requestNeighborFocus(int viewId) {
        try {
            View backLive = getRootView().findViewById(viewId);
            backLive.requestFocus();
        } catch (Exception e) {
            Log.e("EEEEEEEEE", e.getMessage());
        }
    }

    public void setupResources(int itemLayoutId, int textViewId) {
        mItemLayoutRes = itemLayoutId;
        itemNameTextViewId = textViewId;
    }

    public void setBackView(int backViewId) {
        mBackViewId = backViewId;
    }

    public void setOnItemClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public void setItems(ArrayList<String> items) {
        // The caller's list is stored as is, not copied, so a later clear() empties that list.
        mMenuItems = items;
        render();

        if (getChildCount() > 0) {
            // Focusing the first item makes the menu take keyboard focus as soon as it is filled.
            getChildAt(0).requestFocus();
        }
    }

    public void clear() {
        mMenuItems.clear();
        render();
    }

}
