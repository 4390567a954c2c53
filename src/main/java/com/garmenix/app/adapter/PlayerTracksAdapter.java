/*
 * Lists player tracks with a check icon on the selected one. The selection starts at the first
 * track that reports itself selected. A click on a different row moves the selection, rebinds
 * every row and then informs TrackClickListener. setSelectedTrack moves it from outside, and
 * getSelectedTrack reads the track at that index.
 */
package com.garmenix.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmenix.app.R;
import com.player.framework.view.mediaview.MediaViewTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

public class PlayerTracksAdapter extends RecyclerView.Adapter<PlayerTracksAdapter.ViewHolder> {
    private ArrayList<MediaViewTrack> trackList;
    private TrackClickListener listener;

    /**
     * -1 means no row is selected and no check icon is shown.
     */
    private int selectedTrack = -1;


    public PlayerTracksAdapter(ArrayList<MediaViewTrack> trackList, TrackClickListener listener) {
        this.listener = listener;
        // Finds the first index whose track reports selected, so tracks [off, on, on] give 1; if
        // none does, the result is -1.
        this.selectedTrack = IntStream.range(0, trackList.size()).filter(i -> trackList.get(i).isSelected()).findFirst().orElse(-1);
        this.trackList = trackList;
    }

    public interface TrackClickListener {
        void onTrackClick(int position, MediaViewTrack track);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSelected;
        TextView txtLabel;
        public ViewHolder(View itemView) {
            super(itemView);
            imgSelected = (ImageView) itemView.findViewById(R.id.imgSelected);
            txtLabel = (TextView) itemView.findViewById(R.id.txtLabel);
        }
    }

    @NonNull
    @Override
    public PlayerTracksAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_track, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaViewTrack track = trackList.get(holder.getLayoutPosition());
        holder.txtLabel.setText(track.getLabel());
        // INVISIBLE hides the icon but keeps its space, so the labels stay aligned.
        holder.imgSelected.setVisibility(holder.getLayoutPosition() == selectedTrack ? View.VISIBLE : View.INVISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the already selected row does nothing, and the listener is not called.
                if(holder.getLayoutPosition() == selectedTrack)
                    return;

                selectedTrack = holder.getLayoutPosition();
                notifyDataSetChanged();

                if (listener != null) {
                    // The listener runs after the rebind is requested. It receives the new index
                    // and the track bound to this row.
                    listener.onTrackClick(selectedTrack, track);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return trackList.size();
    }


    public List<MediaViewTrack> getItems() {
        return trackList;
    }

    /**
     * The position is stored without a range check and every row is rebound.
     */
    public void setSelectedTrack(int position) {
        this.selectedTrack = position;
        notifyDataSetChanged();
    }

    public MediaViewTrack getSelectedTrack() {
        // An index outside the list, including -1, makes get throw, and null is returned instead.
        try {
            return trackList.get(selectedTrack);
        } catch (Exception ex) {
            return null;
        }
    }
}
