/*
 * Shows VOD items, any IBaseStream, as a horizontal row of posters in item_horizontal_poster, with
 * the title and category name under each. Posters load through the app's Picasso instance, with
 * default_poster as the fallback. Clicks pass the row position and the item to VodClickListener.
 * setItems swaps the list and rebinds every row.
 */
package com.garmenix.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.xtream.api.model.IBaseStream;
import com.garmenix.app.App;
import com.garmenix.app.R;

import java.util.List;

public class HorizontalVodGroupAdapter extends RecyclerView.Adapter<HorizontalVodGroupAdapter.ViewHolder> {
    private List<? extends IBaseStream> itemList;
    private VodClickListener listener;

    public HorizontalVodGroupAdapter(List<? extends IBaseStream> itemList, VodClickListener listener) {
        this.itemList = itemList;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView poster;
        TextView title, badge, category;
        public ViewHolder(View categoryView) {
            super(categoryView);
            poster = (ImageView) categoryView.findViewById(R.id.poster);
            badge = (TextView) categoryView.findViewById(R.id.badge);
            title = (TextView) categoryView.findViewById(R.id.title);
            category = (TextView) categoryView.findViewById(R.id.category);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_poster, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IBaseStream basevod = itemList.get(holder.getLayoutPosition());
        // For a missing or blank poster, any pending load for this recycled ImageView is cancelled
        // first, so it cannot later replace the default poster.
        if (basevod.getPoster() == null || basevod.getPoster().trim().isEmpty()) {
            App.get().getPicasso().cancelRequest(holder.poster);
            holder.poster.setImageResource(R.drawable.default_poster);
        } else {
            // default_poster is shown while loading and kept if the load fails.
            App.get().getPicasso()
                    .load(basevod.getPoster())
                    .placeholder(R.drawable.default_poster)
                    .error(R.drawable.default_poster)
                    .into(holder.poster);
        }
        holder.title.setText(basevod.getName());
        holder.category.setText(basevod.getCategoryName());
        // The category view is made visible on every bind, even when the category name is empty.
        holder.category.setVisibility(View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onVodClick(holder.getLayoutPosition(), basevod);
                }
            }
        });
        // Every bound row is marked selected. This adapter keeps no selection index.
        holder.itemView.setSelected(true);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    /**
     * Stores the new list as given and rebinds all rows.
     */
    public final void setItems(@NonNull List<? extends IBaseStream> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * Called only when a listener was supplied; with a null listener, clicks do nothing.
     */
    public interface VodClickListener {
        void onVodClick(int position, IBaseStream vod);
    }
}
