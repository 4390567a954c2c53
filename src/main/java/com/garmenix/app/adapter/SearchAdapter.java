/*
 * Shows search results as a grid of poster tiles, each built from a loosely typed map whose
 * "streamType" entry picks both the badge text and which image key to load. The hosting screen
 * supplies the list and a click listener. It can swap the list later through update, which redraws
 * every tile. A click hands the tapped map and its bound position back to the listener.
 */
package com.garmenix.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmenix.app.App;
import com.garmenix.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    /**
     * Each map is one result, and only the keys "streamType", "icon" and "poster" are read here.
     * The list reference is held as given, not copied.
     */
    private ArrayList<LinkedHashMap<String, Object>> itemList;
    private StreamClickListener listener;

    public SearchAdapter(ArrayList<LinkedHashMap<String, Object>> itemList, StreamClickListener listener) {
        this.itemList = itemList;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView poster;
        TextView badge;

        public ViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.poster);
            badge = itemView.findViewById(R.id.badge);
        }
    }

    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_poster, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SearchAdapter.ViewHolder holder, final int position) {
        LinkedHashMap<String, Object> stream = itemList.get(position);
        String poster = "";
        String label = null;
        try {
            // A missing "streamType" makes toString throw, landing in the catch with label still
            // null. Only the exact upper-case values LIVE, VOD and SERIES match; any other value
            // gets an empty badge and no image.
            switch (stream.get("streamType").toString()) {
                case "LIVE":
                    label = "Live";
                    poster = stream.get("icon").toString();
                    break;
                case "VOD":
                    label = "Movies";
                    poster = stream.get("poster").toString();
                    break;
                case "SERIES":
                    label = "TV Shows";
                    poster = stream.get("poster").toString();
                    break;
                default:
                    label = "";
                    break;
            }
        } catch (Exception ex) {
            // a missing stream type clears the label; a missing image keeps the label
            if (label == null) {
                label = "";
            }
        }
        // A blank or null URL goes straight to the bundled default. Otherwise Picasso shows the
        // default while loading and again if the load fails.
        if (poster == null || poster.trim().isEmpty()) {
            holder.poster.setImageResource(R.drawable.default_poster);
        } else {
            App.get().getPicasso().load(poster).placeholder(R.drawable.default_poster).error(R.drawable.default_poster)
                    .into(holder.poster);
        }

        holder.badge.setVisibility(View.VISIBLE);
        holder.badge.setText(label);

        // The listener receives the position captured at bind time, not one looked up at click
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStreamClick(stream, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Replaces the whole list reference and redraws all rows, with no item-level change events.
     */
    public final void update(ArrayList<LinkedHashMap<String, Object>> items) {
        itemList = items;
        notifyDataSetChanged();
    }

    public interface StreamClickListener {

        public void onStreamClick(LinkedHashMap<String, Object> stream, int position);
    }

}
