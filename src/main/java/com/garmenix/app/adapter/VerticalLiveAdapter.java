/*
 * Shows live channels as a grid of icon tiles with their names, loading each icon with Picasso and
 * falling back to a bundled default. A tap reports the tile's current layout position and its
 * stream to a listener. setItems swaps the list and redraws.
 */
package com.garmenix.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.garmenix.app.App;
import com.garmenix.app.R;

import java.util.List;

public class VerticalLiveAdapter extends RecyclerView.Adapter<VerticalLiveAdapter.ViewHolder> {

    /**
     * Typed with a wildcard, so a list of any SimpleLiveStream subtype can be shown without
     * copying it.
     */
    private List<? extends SimpleLiveStream> itemList;
    private LiveStreamClickListener listener;

    public VerticalLiveAdapter(List<? extends SimpleLiveStream> banners, LiveStreamClickListener listener) {
        this.itemList = banners;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, badge;
        ImageView icon;

        public ViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.icon);
            title = v.findViewById(R.id.title);
            badge = v.findViewById(R.id.badge);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_icon, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SimpleLiveStream baseslive = itemList.get(holder.getLayoutPosition());
        // Cancelling first stops a load still pending from this view's previous binding. Without
        // it, that load could later replace the default icon on a recycled tile.
        if (baseslive.getPoster() == null || baseslive.getPoster().trim().isEmpty()) {
            App.get().getPicasso().cancelRequest(holder.icon);
            holder.icon.setImageResource(R.drawable.default_icon);
        } else {
            App.get().getPicasso().load(baseslive.getPoster()).placeholder(R.drawable.default_icon)
                    .error(R.drawable.default_icon).into(holder.icon);
        }
        holder.title.setText(baseslive.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is taken when the tap happens, so it stays correct if rows have
                    // moved since binding.
                    listener.onLiveStreamClick(holder.getLayoutPosition(), baseslive);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public List<LiveStream> getItems() {
        // Returns the held list itself through an unchecked cast. Elements are not converted or
        // checked here.
        return (List<LiveStream>) itemList;
    }

    public final void setItems(List<? extends SimpleLiveStream> items) {
        this.itemList = items;
        notifyDataSetChanged();
    }

    public interface LiveStreamClickListener {

        public void onLiveStreamClick(int position, SimpleLiveStream liveStream);
    }
}
