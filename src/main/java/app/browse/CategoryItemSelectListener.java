/*
 * Keeps the category adapter's selected position in step with the grid's selected item. The
 * owner's categoryAdapter is read on each call, so selections made before it exists are ignored.
 */
package app.browse;

import android.view.View;

import android.widget.AdapterView;

import app.list.ItemListAdapter;

import com.jess.ui.TwoWayGridView;

public final class CategoryItemSelectListener implements TwoWayGridView.OnItemSelectedListener {
    public final SimpleCategoryFragment owner;

    public CategoryItemSelectListener(SimpleCategoryFragment simpleCategoryFragment) {
        this.owner = simpleCategoryFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position) {
        ItemListAdapter adapter = owner.categoryAdapter;
        if (adapter != null) {
            adapter.setSelectedPosition(position);
        }
    }
}
