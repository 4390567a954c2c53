/*
 * Shows the episodes of one season as numbered item_episode rows, with a progress bar for each
 * episode that has a watch history. setEpisodeWatchingSeconds supplies the season number and the
 * history, keyed by episode number. Binding, clicks and getMediaViewEpisodes all read both.
 * getMediaViewEpisodes turns the current list into player entries, using the session's Xtream
 * server to build stream URLs. It fills in the season number and watched seconds only after
 * setEpisodeWatchingSeconds has been called.
 */
package com.garmenix.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.xtream.XtreamServer;
import com.calroria.xtream.api.model.seriesInfo.Episode;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.lib.api.model.EpisodeHistory;
import com.player.framework.view.mediaview.MediaViewContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {

    public static class EpisodeViewHolder extends RecyclerView.ViewHolder {
        TextView number, title;
        ProgressBar watchingProgress;

        public EpisodeViewHolder(View view) {
            super(view);
            number = (TextView) view.findViewById(R.id.number);
            title = (TextView) view.findViewById(R.id.title);
            watchingProgress = (ProgressBar) view.findViewById(R.id.watchingProgress);
        }
    }

    private List<Episode> itemList;
    private EpisodeClickListener listener;
    /**
     * Maps episode number to its history. It is null until setEpisodeWatchingSeconds runs, and
     * every reader treats null the same as having no history.
     */
    private HashMap<Integer, EpisodeHistory> watchedSeconds;
    /**
     * Starts at 0 and changes only through setEpisodeWatchingSeconds.
     */
    private Integer currentSeason = 0;

    public EpisodeAdapter(List<Episode> itemList, EpisodeClickListener listener) {
        this.itemList = itemList;
        this.listener = listener;
        setHasStableIds(false);
    }

    public interface EpisodeClickListener {
        default void onEpisodeClick(Episode episode, EpisodeHistory history, int position) {}
    }

    @NonNull
    @Override
    public EpisodeAdapter.EpisodeViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode, parent, false);
        return new EpisodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        Episode episode = itemList.get(holder.getLayoutPosition());

        holder.title.setText(episode.getTitle());
        // Appending an empty string turns the episode number into text, giving "null" when the
        // number is null.
        holder.number.setText(episode.getEpisodeNum()+"");

        // The bar shows only when a history exists for this episode number. Its max and progress
        // are the total and watched seconds, so 1800 total with 900 watched fills half the bar.
        if(watchedSeconds != null && watchedSeconds.containsKey(episode.getEpisodeNum())){
            EpisodeHistory history = watchedSeconds.get(episode.getEpisodeNum());
            holder.watchingProgress.setVisibility(View.VISIBLE);
            holder.watchingProgress.setMax(history.getEpisodeTotalSeconds().intValue());
            holder.watchingProgress.setProgress(history.getEpisodeWatchedSeconds().intValue());
        }else{
            // GONE also clears a bar left visible on a recycled holder.
            holder.watchingProgress.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // When there is no record, a fresh empty EpisodeHistory is passed, so the
                    // listener never receives null here.
                    EpisodeHistory episodeHistory = new EpisodeHistory();
                    if(watchedSeconds != null && watchedSeconds.containsKey(episode.getEpisodeNum())){
                        episodeHistory = watchedSeconds.get(episode.getEpisodeNum());
                    }
                    listener.onEpisodeClick(episode, episodeHistory, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return itemList==null ? 0 : itemList.size();
    }

    public void update(List<Episode> episodeList) {
        itemList = episodeList;
        notifyDataSetChanged();
    }

    /**
     * Replaces the season number and the history map together, then rebinds every row so the
     * progress bars refresh.
     */
    public void setEpisodeWatchingSeconds(Integer season, HashMap<Integer, EpisodeHistory> ep_history) {
        currentSeason = season;
        watchedSeconds = ep_history;
        notifyDataSetChanged();
    }

    public Integer getSeason() {
        return currentSeason;
    }

    public List<Episode> getItems() {
        // A null list yields a new empty list; otherwise the adapter's own list object is
        // returned.
        return itemList == null ? new ArrayList<Episode>() : itemList;
    }

    public List<MediaViewContent> getMediaViewEpisodes(String seriesName, String seriesIcon) {
        List<Episode> episodes = getItems();
        XtreamServer server = App.get().getSessionHelper().getServer();
        List<MediaViewContent> episodeList = new ArrayList<MediaViewContent>();
        for(Episode ep : episodes) {
            // The title joins series, season and episode with single backslashes, e.g. "Show \
            // Season 2 \ Episode 5". The URL is built from the episode and the session server.
            MediaViewContent mediaViewContent = new MediaViewContent(ep.getId(), seriesName + " \\ Season " + currentSeason + " \\ Episode "+ep.getEpisodeNum(), ep.buildUrl(server));
            mediaViewContent.setAttribute("episode_num", ep.getEpisodeNum().toString());
            // A null or blank icon leaves the entry's image unset.
            if(seriesIcon!=null && !seriesIcon.trim().isEmpty()) {
                mediaViewContent.setImageUri(seriesIcon);
            }
            if(watchedSeconds != null && watchedSeconds.containsKey(ep.getEpisodeNum())){
                mediaViewContent.setWatchedSeconds(watchedSeconds.get(ep.getEpisodeNum()).getEpisodeWatchedSeconds());
            }
            episodeList.add(mediaViewContent);
        }
        return episodeList;
    }

}
