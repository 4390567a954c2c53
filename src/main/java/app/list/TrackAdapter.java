/*
 * Lists player tracks with a check mark on the selected one and gives each row an
 * ItemClickListener of kind 0, which updates selectedIndex and notifies the SubtitlesHolder. The
 * constructor drops entries named exactly "1:" and starts the selection at the first track flagged
 * selected. getSelectedTrack reads the current selection back, or null when there is none.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import j4.a0_2;
import j4.x0_2;
import ui.listeners.SubtitlesHolder;
import app.mediaview.TrackInfo;

import java.util.ArrayList;
import java.util.stream.IntStream;

import org.ora.player.R;

public final class TrackAdapter extends a0_2 {

    public final SubtitlesHolder listener;
    /**
     * Index into tracks of the checked row, or -1 when none; changed by the kind 0 click listener.
     */
    public int selectedIndex;
    public final ArrayList tracks;

    /**
     * TrackAdapter
     *
     * @param tracks   tracks
     * @param listener listener notified when a track is picked
     */
    public TrackAdapter(ArrayList tracks, SubtitlesHolder listener) {
        this.listener = listener;
        // removeIf works on the passed list itself, so the caller's list loses the "1:" entries
        // too.
        tracks.removeIf(new KindPredicate(0));
        // E.g. [A, "1:", B selected] becomes [A, B] with selectedIndex 1; with no selected track
        // it is -1.
        this.selectedIndex = IntStream.range(0, tracks.size()).filter(new SelectedIndexPredicate(tracks)).findFirst().orElse(-1);
        this.tracks = tracks;
    }

    /**
     * get item count
     *
     * @return count
     */
    @Override
    public final int a() {
        return this.tracks.size();
    }

    @Override
    public final void c(final x0_2 listHolder, int position) {
        TrackViewHolder holder = (TrackViewHolder) listHolder;
        int index = holder.b();
        View view = holder.a;
        final ImageView check = holder.check;
        final TrackInfo track = (TrackInfo) this.tracks.get(index);
        holder.label.setText(track.getDisplayName());
        // Only the selected row shows the check and takes focus; other rows hide it, which also
        // clears it on reused views.
        if (holder.b() == this.selectedIndex) {
            check.setVisibility(View.VISIBLE);
            view.requestFocus();
        } else {
            check.setVisibility(View.INVISIBLE);
        }

        // A new listener per bind captures this row's holder and track.
        view.setOnClickListener(new ItemClickListener(this, holder, track, 0));
    }

    /**
     * create view holder
     *
     * @param parent parent
     * @return holder
     */
    @Override
    public final x0_2 d(final ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_track, parent, false);
        TrackViewHolder viewHolder = new TrackViewHolder(view);
        viewHolder.check = (ImageView) view.findViewById(R.id.imgSelected);
        viewHolder.label = (TextView) view.findViewById(R.id.txtLabel);
        return viewHolder;
    }

    /**
     * get selected track
     *
     * @return selected track
     */
    public final TrackInfo getSelectedTrack() {
        // An index of -1 or past the end throws and yields null.
        try {
            return (TrackInfo) this.tracks.get(this.selectedIndex);
        } catch (Exception ignored) {
            return null;
        }
    }
}
