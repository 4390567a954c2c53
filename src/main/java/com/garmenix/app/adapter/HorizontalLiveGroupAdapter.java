/*
 * Shows live streams as a horizontal row of icons with names in item_horizontal_icon, loading each
 * icon through the app's Picasso instance. Clicks report the row position and the stream to
 * LiveStreamClickListener. The list is stored with a wildcard element type. The two getters return
 * that same list object under a concrete element type.
 */
package com.garmenix.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.garmenix.app.App;
import com.garmenix.app.R;

import java.util.List;

public class HorizontalLiveGroupAdapter extends RecyclerView.Adapter<HorizontalLiveGroupAdapter.ViewHolder> {
    /**
     * Accepts a list of any SimpleLiveStream subtype; only the wildcard type is kept here.
     */
    private List<? extends SimpleLiveStream> itemList;
    private LiveStreamClickListener listener;

    public HorizontalLiveGroupAdapter(@NonNull List<? extends SimpleLiveStream> itemList, LiveStreamClickListener listener) {
        this.itemList = itemList;
        this.listener = listener;
    }

    public interface LiveStreamClickListener {
        void onLiveStreamClick(int position, SimpleLiveStream liveStream);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title, badge;
        public ViewHolder(View categoryView) {
            super(categoryView);
            icon = (ImageView) categoryView.findViewById(R.id.icon);
            title = (TextView) categoryView.findViewById(R.id.title);
            badge = (TextView) categoryView.findViewById(R.id.badge);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_icon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SimpleLiveStream baseslive = itemList.get(holder.getLayoutPosition());
        // For a null or blank poster, any pending load on this recycled ImageView is cancelled
        // first. This stops an earlier request from replacing the default icon later.
        if (baseslive.getPoster() == null || baseslive.getPoster().trim().isEmpty()) {
            App.get().getPicasso().cancelRequest(holder.icon);
            holder.icon.setImageResource(R.drawable.default_icon);
        } else {
            // default_icon shows while loading and stays if the load fails.
            App.get().getPicasso()
                    .load(baseslive.getPoster())
                    .placeholder(R.drawable.default_icon)
                    .error(R.drawable.default_icon)
                    .into(holder.icon);
        }
        // The badge view is looked up in the holder but is not set during binding.
        holder.title.setText(baseslive.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLiveStreamClick(holder.getLayoutPosition(), baseslive);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public final void setItems(@NonNull List<? extends SimpleLiveStream> items) {
        itemList = items;
        notifyDataSetChanged();
    }


    /**
     * Both getters return the stored list itself, only cast; no copy is made.
     */
    public List<LiveStream> getItems() {
        return (List<LiveStream>) itemList;
    }
    public List<SimpleLiveStream> getSimpleItems() {
        return (List<SimpleLiveStream>) itemList;
    }
}
