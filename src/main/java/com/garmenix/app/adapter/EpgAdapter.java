/*
 * Binds Epg programme entries into item_epg rows, each showing a formatted start time, the title,
 * a "now" marker and a catchup marker. onBindViewHolder sets the marker visibility from three
 * things: the entry's now-playing state, the adapter-wide catchup flag and the current clock. It
 * also wires row clicks to EpgClickListener. update swaps the whole list, and getNowPlayingEPG
 * finds the row of the current programme.
 */
package com.garmenix.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.xtream.api.model.Epg;
import com.garmenix.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EpgAdapter extends RecyclerView.Adapter<EpgAdapter.EpgViewHolder> {
    private List<Epg> itemList;
    private EpgClickListener listener;
    /**
     * Set once in the constructor. When false, no row shows the catchup marker and every click
     * reports false.
     */
    private boolean mHasCatchup;

    public EpgAdapter(List<Epg> itemList, boolean hasCatchup, EpgClickListener listener) {
        this.itemList = itemList;
        this.mHasCatchup = hasCatchup;
        this.listener = listener;
    }

    /**
     * onEpgClick has an empty default body, so an implementation that does not override it ignores
     * clicks.
     */
    public interface EpgClickListener {
        default void onEpgClick(Epg epg, int position, boolean isNowPlaying) {}
    }

    public static class EpgViewHolder extends RecyclerView.ViewHolder {
        TextView time, title;
        View now, catchup;

        public EpgViewHolder(View epgView) {
            super(epgView);
            time = (TextView) epgView.findViewById(R.id.time);
            title = (TextView) epgView.findViewById(R.id.title);
            now = (View) epgView.findViewById(R.id.now);
            catchup = (View) epgView.findViewById(R.id.catchup);
        }
    }

    @NonNull
    @Override
    public EpgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_epg, parent, false);
        return new EpgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EpgViewHolder holder, int position) {
        // The entry is read by the holder's layout position rather than by the position argument.
        Epg epg = itemList.get(holder.getLayoutPosition());
        String dateStr = "";
        // If formatting fails, for example on a null start date, the stack trace is printed and
        // the time text stays empty; the bind is not aborted.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM dd, yyyy h:mm a", Locale.getDefault());
            dateStr = sdf.format(epg.getStartDate());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        holder.time.setText(dateStr);
        holder.title.setText(epg.getTitle());

        // The current programme shows the now marker and hides catchup. INVISIBLE keeps catchup's
        // space reserved, while GONE on other rows removes the now marker's space.
        if (epg.isNowPlaying()) {
            holder.now.setVisibility(View.VISIBLE);
            holder.catchup.setVisibility(View.INVISIBLE);
        } else {
            holder.now.setVisibility(View.GONE);
            if (mHasCatchup) {
                Date currentDate = new Date();
                // Catchup appears only for programmes already over. Viewed at 21:00, a programme
                // ending at 20:00 shows the marker and one ending at 22:00 does not.
                if (epg.getEndDate().before(currentDate) ||
                        epg.isNowPlaying()) {
                    holder.catchup.setVisibility(View.VISIBLE);
                } else {
                    holder.catchup.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.catchup.setVisibility(View.INVISIBLE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    Date currentDate = new Date();
                    // The flag passed on is true when the channel has catchup and the programme
                    // has ended or is playing now. Without catchup it is always false.
                    boolean isNowPlaying = mHasCatchup && (epg.getEndDate().before(currentDate) || epg.isNowPlaying());
                    listener.onEpgClick(epg, holder.getLayoutPosition(), isNowPlaying);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void update(List<Epg> epgList) {
        itemList = epgList;
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the first entry marked now playing. If no entry is marked, including on
     * an empty list, it returns 0.
     */
    public int getNowPlayingEPG(){
        for(int i = 0; i < itemList.size(); i++ ) {
            if(itemList.get(i).isNowPlaying())
                return i;
        }
        return 0;
    }
}
