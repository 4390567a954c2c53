// Stand-in for com.jess.ui.TwoWayGridView, the two-way scrolling grid of the "TwoWayView" library
// (Jess Anderson), which is not served here. It is an android.widget.GridView: adapter, selection,
// focus, item click and item selection are the framework's own. Rows that scroll sideways in the
// library wrap into further rows here (the layout sets numColumns/columnWidth).
//
// The library's listeners reach MAIN with R8-trimmed signatures (onItemClick(parent, position),
// onItemSelected(parent, view, position)); the two nested interfaces keep those shapes and are
// framework AdapterView listeners at the same time, so GridView's own setOnItemClickListener /
// setOnItemSelectedListener take them as they are.
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class TwoWayGridView extends GridView {

    /** The library's item-click listener: the grid and the clicked position. */
    public interface OnItemClickListener extends AdapterView.OnItemClickListener {
        void onItemClick(AdapterView<?> parent, int position);

        @Override
        default void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onItemClick(parent, position);
        }
    }

    /** The library's item-selected listener: the grid, the selected view and its position. */
    public interface OnItemSelectedListener extends AdapterView.OnItemSelectedListener {
        void onItemSelected(AdapterView<?> parent, View view, int position);

        @Override
        default void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            onItemSelected(parent, view, position);
        }

        @Override
        default void onNothingSelected(AdapterView<?> parent) {
        }
    }

    public TwoWayGridView(Context context) {
        super(context);
    }

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWayGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
