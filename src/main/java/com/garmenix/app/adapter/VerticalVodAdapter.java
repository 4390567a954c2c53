/*
 * Shows movie or show entries as a grid of poster tiles, loading each poster with Picasso and
 * falling back to a bundled default image. A tap passes the tile's current layout position and its
 * entry to a listener. setItems swaps the list and redraws every tile.
 */
package com.garmenix.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroria.xtream.api.model.IBaseStream;
import com.garmenix.app.App;
import com.garmenix.app.R;

import java.util.List;

public class VerticalVodAdapter extends RecyclerView.Adapter<VerticalVodAdapter.ViewHolder> {

    private List<? extends IBaseStream> itemList;
    private VodClickListener listener;

    public VerticalVodAdapter(List<? extends IBaseStream> banners, VodClickListener listener) {
        this.itemList = banners;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView poster;
        TextView badge;

        public ViewHolder(View v) {
            super(v);
            poster = v.findViewById(R.id.poster);
            badge = v.findViewById(R.id.badge);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_poster, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final IBaseStream basevod = itemList.get(holder.getLayoutPosition());
        // A blank or null URL cancels any load still pending for this recycled view before the
        // default is set, so an older request cannot later overwrite it.
        if (basevod.getPoster() == null || basevod.getPoster().trim().isEmpty()) {
            App.get().getPicasso().cancelRequest(holder.poster);
            holder.poster.setImageResource(R.drawable.default_poster);
        } else {
            // With a URL, the default shows while loading and again if the load fails.
            App.get().getPicasso().load(basevod.getPoster()).placeholder(R.drawable.default_poster)
                    .error(R.drawable.default_poster).into(holder.poster);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, not captured at bind time.
                    listener.onVodClick(holder.getLayoutPosition(), basevod);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Replaces the list reference without copying it and redraws all tiles.
     */
    public final void setItems(List<? extends IBaseStream> items) {
        this.itemList = items;
        notifyDataSetChanged();
    }

    public interface VodClickListener {

        public void onVodClick(int position, IBaseStream stream);
    }
}
