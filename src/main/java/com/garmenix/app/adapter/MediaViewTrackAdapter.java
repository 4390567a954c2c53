/*
 * Lists player tracks as text rows. Each label is rewritten into a short resolution such as
 * "1080p", and an "auto" entry is shown in red. mSelectedIndex picks the row drawn bold and given
 * focus. A click reports the track to OnTrackClick, moves the selection and rebinds every row.
 * setSelectedItem moves the selection without rebinding.
 */
package com.garmenix.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmenix.app.R;
import com.player.framework.view.mediaview.MediaViewTrack;

import java.util.ArrayList;

public class MediaViewTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MediaViewTrack> mTracks;
    private Context mContext;

    private OnTrackClick mListener;

    /**
     * Starts at 0, so the first track is bold until a click or setSelectedItem changes it.
     */
    private int mSelectedIndex = 0;

    public MediaViewTrackAdapter(Context context, ArrayList<MediaViewTrack> tracks) {
        mTracks = tracks;
        mContext = context;
    }

    /**
     * Only stores the index. Rows already on screen update only after the next
     * notifyDataSetChanged.
     */
    public void setSelectedItem(int updatedIndex) {
        mSelectedIndex = updatedIndex;
    }

    public void setListener(OnTrackClick listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_media_view_track_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The label is read by the position argument, not the holder's layout position.
        String trackName = mTracks.get(position).getLabel();

        // "auto" in any letter case is shown unchanged in red, with no "p" added.
        if(trackName.toLowerCase().equals("auto")) {
            viewHolder.trackName.setTextColor(Color.RED);
        } else {
            // Other labels are cut at the first comma, then reduced to the text after "×" with
            // spaces removed. So "1920×1080, 5 Mbps" becomes "1920×1080", then "1080", then
            // "1080p". A label with neither character, like "720", becomes "720p".
            if(trackName.contains(",")) {
                trackName = trackName.substring(0, trackName.indexOf(","));
            }
            if(trackName.contains("×")) {
                trackName = trackName.substring(trackName.indexOf("×"));
                trackName = trackName.replace("×", "");
                trackName = trackName.replace(" ", "");
            }

            trackName += "p";
        }
        viewHolder.trackName.setText(trackName);

        if (position == mSelectedIndex) {
            viewHolder.trackName.setTypeface(Typeface.DEFAULT_BOLD);
            // The selected row requests focus each time it is bound.
            viewHolder.trackName.requestFocus();
        } else {
            viewHolder.trackName.setTypeface(Typeface.DEFAULT);
        }
        viewHolder.trackName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (mListener != null) {
                    mListener.OnFocusChange();
                }
            }
        });
        viewHolder.trackName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The position captured at bind time is used both for the callback and for the
                    // new selection.
                    mListener.OnClick(getItem(position), position);
                }
                mSelectedIndex = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTracks.size();
    }

    public MediaViewTrack getItem(int index) {
        return mTracks.get(index);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public TextView trackName;
        public ViewHolder(View view) {
            super(view);
            trackName = (TextView) view.findViewById(R.id.trackName);
        }
    }

    public interface OnTrackClick {
        default void OnClick(MediaViewTrack track, int index) {

        }
        default void OnFocusChange() {

        }
    }
}
