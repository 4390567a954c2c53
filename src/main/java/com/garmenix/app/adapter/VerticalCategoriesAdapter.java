/*
 * Lists categories vertically, showing each one's name and, when positive, its item count. Tapping
 * a row records its position as the selected index, calls ParentPasswordDialog.reset, redraws all
 * rows and then passes the category and index to the listener. setItems swaps in a list of any
 * BaseCategory subtype.
 */
package com.garmenix.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroria.xtream.api.model.BaseCategory;
import com.garmenix.app.R;
import com.garmenix.app.dialog.ParentPasswordDialog;

import java.util.ArrayList;
import java.util.List;

public class VerticalCategoriesAdapter extends RecyclerView.Adapter<VerticalCategoriesAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtName, txtCount;

        public ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtCount = itemView.findViewById(R.id.txtCount);

        }
    }

    private List<? extends BaseCategory> itemList;
    private CategoryClickListener listener;
    /**
     * Only row clicks set this value. It starts at 0 and is not changed when setItems replaces the
     * list.
     */
    private int selectedItemIndex;

    public VerticalCategoriesAdapter(ArrayList<BaseCategory> items, CategoryClickListener clickListener) {
        this.itemList = items;
        this.listener = clickListener;
    }

    @Override
    public VerticalCategoriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vertical_category, parent, false);
        return new VerticalCategoriesAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final VerticalCategoriesAdapter.ViewHolder holder, final int pos) {
        final BaseCategory category = itemList.get(holder.getLayoutPosition());
        holder.txtName.setText(category.getCategoryName());
        // Marks the name view selected, which a TextView needs for marquee scrolling when its
        // layout enables marquee ellipsizing.
        holder.txtName.setSelected(true);
        // A zero or negative count hides the badge with GONE, so the badge takes no space in the
        // row.
        if (category.getCount() > 0) {
            holder.txtCount.setText(category.getCount().toString());
            holder.txtCount.setVisibility(View.VISIBLE);
        } else {
            holder.txtCount.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, and the reset and the redraw both run before
                // the listener is called.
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

    public final void setItems(List<? extends BaseCategory> items) {
        this.itemList = items;
        notifyDataSetChanged();
    }

    public interface CategoryClickListener {

        public void onCategoryClick(BaseCategory category, int index);
    }

}
