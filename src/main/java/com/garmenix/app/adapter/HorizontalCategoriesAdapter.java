/*
 * Lists categories as a horizontal strip of names in item_horizontal_category and tracks one
 * selected index. A click does four things in order: it moves the selection, calls
 * ParentPasswordDialog.reset, and rebinds all rows so the highlight follows. Only then does it
 * tell CategoryClickListener which category and index were chosen.
 */
package com.garmenix.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.xtream.api.model.BaseCategory;
import com.garmenix.app.R;
import com.garmenix.app.dialog.ParentPasswordDialog;

import java.util.ArrayList;
import java.util.List;

public class HorizontalCategoriesAdapter extends RecyclerView.Adapter<HorizontalCategoriesAdapter.ViewHolder> {
    private List<? extends BaseCategory> itemList;
    private CategoryClickListener listener;
    /**
     * Defaults to 0, so the first row is highlighted before any click. setItems leaves it
     * unchanged.
     */
    private int selectedItemIndex;

    public HorizontalCategoriesAdapter(ArrayList<BaseCategory> itemList, CategoryClickListener listener) {
        this.itemList = itemList;
        this.listener = listener;
    }



    public interface CategoryClickListener {
        void onCategoryClick(BaseCategory category, int selectedItemIndex);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        public ViewHolder(View categoryView) {
            super(categoryView);
            txtName = (TextView) categoryView.findViewById(R.id.txtName);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaseCategory category = itemList.get(holder.getLayoutPosition());
        holder.txtName.setText(category.getCategoryName());
        // Selected state is set on every bind so a recycled view drops a stale highlight.
        holder.itemView.setSelected(holder.getLayoutPosition() == selectedItemIndex);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is updated before the rebind and before the listener runs, so the
                // listener receives the new index.
                selectedItemIndex = holder.getLayoutPosition();
                ParentPasswordDialog.reset();
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onCategoryClick(category, selectedItemIndex);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * The old selected index is kept. If it was 3 and the new list has two items, no row is
     * highlighted.
     */
    public final void setItems(@NonNull List<? extends BaseCategory> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

}
