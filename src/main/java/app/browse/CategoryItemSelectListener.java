package app.browse;

import android.view.View;

import app.list.ItemListAdapter;
import app.widget.ItemSelectListener;
import app.widget.RecyclerView2;

public final class CategoryItemSelectListener implements ItemSelectListener {
    public final SimpleCategoryFragment owner;

    public CategoryItemSelectListener(SimpleCategoryFragment simpleCategoryFragment) {
        this.owner = simpleCategoryFragment;
    }

    /**
     * The adapter may not exist yet when selection events arrive, so a null adapter is skipped.
     */
    @Override
    public void onItemSelected(RecyclerView2 recyclerView2, View view, int position) {
        ItemListAdapter adapter = owner.mixedListAdapter;
        if (adapter != null) {
            adapter.setSelectedPosition(position);
        }
    }
}
