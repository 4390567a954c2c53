package selection;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.jess.ui.TwoWayGridView;

/**
 * Item-selected listener of the related-titles grids, which holds nothing but its kind (18 on the
 * compact movie screen): the poster the D-pad moves to is scrolled into view.
 */
public final class ItemSelectedListener implements TwoWayGridView.OnItemSelectedListener {
    public final int kind;

    public ItemSelectedListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position) {
        if (parent instanceof AbsListView && position >= 0) {
            ((AbsListView) parent).smoothScrollToPosition(position);
        }
    }
}
