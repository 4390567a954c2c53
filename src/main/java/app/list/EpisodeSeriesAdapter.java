/*
 * Backs a list that works in one of two fixed modes chosen by the constructor: mode 0 binds the
 * Episode rows of a single season with a shared poster, and mode 1 binds VOD stream and series
 * rows with a watch-progress bar. The untyped fields change meaning with the mode, so every read
 * casts them to the type its mode stores. In mode 1, setting items triggers loadHistory, whose
 * callbacks are handed this adapter; getView then reads extra, seasonOrHistories and historyById
 * to fill progress. buildEpisodes turns the Episode items into MediaRequest objects for playback,
 * carrying any saved watch offset.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.SimpleSeries;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.calroria.xtream.api.model.seriesInfo.Episode;
import com.calroria.xtream.api.model.seriesInfo.SeriesInfo;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.ApiRequestTask;
import com.garmenix.lib.api.CategoryOrderFunction;
import com.garmenix.lib.api.model.EpisodeHistory;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.lib.api.model.VodStreamHistory;
import com.garmenix.stb.App;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import org.ora.player.R;

import app.mediaview.MediaRequest;
import app.xtream.store.Account;
import ub.a0_2;
import app.ui2.FilterPredicate;
import app.ui2.RowHolder;
import app.ui2.SeriesListCallback;

/**
 * Mode 0 lists the episodes of one season, mode 1 lists VOD streams and series with their watch progress.
 */
public final class EpisodeSeriesAdapter extends ItemListAdapter {

    /**
     * Fixed at construction: 0 from the poster constructor, 1 from the two-argument one; every
     * switch treats any value other than 0 as mode 1.
     */
    public final int mode;
    /**
     * Mode 0: the poster URL string shared by all episode rows. Mode 1: a list searched for
     * VodStreamHistory entries matching a stream id.
     */
    public Object extra;
    /**
     * Mode 0: an Integer used as the season number in playback titles, starting at 0. Mode 1: a
     * list of SeriesHistory entries.
     */
    public Object seasonOrHistories;
    /**
     * Mode 0: EpisodeHistory keyed by episode number, left null by that constructor and checked
     * for null before use. Mode 1: SeriesInfo keyed by stream id.
     */
    public HashMap historyById;

    /**
     * Creates a mode 0 adapter; historyById stays null, so no progress shows until a map is
     * assigned.
     */
    public EpisodeSeriesAdapter(h.h_2 host, ArrayList items, String poster) {
        super(host, items);
        mode = 0;
        seasonOrHistories = 0;
        extra = poster;
    }

    /**
     * Creates a mode 1 adapter with empty history containers, so getView finds nothing to match
     * until they are filled.
     */
    public EpisodeSeriesAdapter(h.h_2 host, ArrayList items) {
        super(host, items);
        mode = 1;
        extra = new ArrayList<>();
        seasonOrHistories = new ArrayList<>();
        historyById = new HashMap<>();
    }

    @Override
    public void setItems(List items) {
        // Both modes store the items; only mode 1 then requests history for them.
        switch (mode) {
            case 0:
                super.setItems(items);
                break;

            default:
                super.setItems(items);
                loadHistory();
                break;
        }
    }

    /**
     * Builds one MediaRequest per item, in item order, casting each item to Episode, so every item
     * must be one. Returns an empty list when items is null or no account is current.
     */
    public List buildEpisodes(String title, String dataSourceUrl) {
        List requests = new ArrayList();
        Account account = App.instance.getCurrentAccount();
        if (this.items != null && account != null) {
            for (Object element : this.items) {
                Episode item = (Episode) element;

                // Example: title "Show", seasonOrHistories 2 and episode number 5 give the name
                // "Show \ Season 2 \ Episode 5".
                MediaRequest request = new MediaRequest(item.getId(), title + " \\ Season " + (Integer) seasonOrHistories + " \\ Episode " + item.getEpisodeNum());
                request.segments = item.buildUrls(account);
                // A null or blank dataSourceUrl leaves the request's label untouched.
                if (dataSourceUrl != null && !dataSourceUrl.trim().isEmpty()) {
                    request.label = dataSourceUrl;
                }

                // When a history entry exists for this episode number, playback starts at its
                // watched-seconds value; otherwise startOffset is left as the request set it.
                if (this.historyById != null && this.historyById.containsKey(item.getEpisodeNum())) {
                    request.startOffset = ((EpisodeHistory) this.historyById.get(item.getEpisodeNum())).getEpisodeWatchedSeconds();
                }
                requests.add(request);
            }
        }

        return requests;
    }

    /**
     * Picks the history request from the type of the first item only, so the list is treated as
     * holding one kind. Nothing happens when items is null or empty, no account is current, or the
     * first item is neither SimpleVodStream nor SimpleSeries. The request is keyed by the account
     * name and answered through a SeriesListCallback holding this adapter.
     */
    public void loadHistory() {
        if (this.items != null && !this.items.isEmpty()) {
            if (this.items.get(0) instanceof SimpleVodStream) {
                if (this.items != null && !this.items.isEmpty()) {
                    final Account account = App.instance.getCurrentAccount();
                    if (account != null) {
                        // VOD history uses submitRequest with callback mode 0. Series history
                        // uses an ApiRequestTask with callback mode 1.
                        App.instance.getApiClient().submitRequest(account.name, new SeriesListCallback(this, 0));
                        return;
                    }
                }
            } else if (this.items.get(0) instanceof SimpleSeries) {
                if (this.items != null && !this.items.isEmpty()) {
                    final Account account = App.instance.getCurrentAccount();
                    if (account != null) {
                        ApiClient apiClient = App.instance.getApiClient();
                        apiClient.execute(new ApiRequestTask(apiClient, account.name, new SeriesListCallback(this, 1), 0));
                    }
                }
            }
        }
    }

    /**
     * get item id
     *
     * @param position item index
     * @return position
     */
    @Override
    public final long getItemId(final int position) {
        // Both modes use the row index as the id, so an id follows the position, not the item.
        switch (mode) {
            case 0:
                return position;

            default:
                return position;
        }
    }

    /**
     * create item view
     *
     * @param position    item index
     * @param convertView view to re-use
     * @param parent      parent view group
     * @return view
     */
    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // Each branch inflates its layout once and keeps the found child views in a holder stored
        // as the view tag, reusing it when Android passes a recycled convertView.
        switch (this.mode) {
            case 0: {
                final String poster = (String) this.extra;
                final Episode episode = (Episode) this.items.get(position);
                MovieViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.item_episode, parent, false);
                    holder = new MovieViewHolder();
                    holder.posterView = (ImageView) convertView.findViewById(R.id.imgPoster);
                    SimpleRatingBar ratingBar = (SimpleRatingBar) convertView.findViewById(R.id.ratingBar);
                    holder.titleText = (TextView) convertView.findViewById(R.id.txtName);
                    holder.subtitleText = (TextView) convertView.findViewById(R.id.txtDuration);
                    holder.progressBar = (ProgressBar) convertView.findViewById(R.id.watchingProgress);
                    convertView.setTag(holder);
                } else {
                    holder = (MovieViewHolder) convertView.getTag();
                }

                // A null or blank poster sets default_poster directly, which also replaces an
                // image left on a recycled row; otherwise the poster URL is loaded into posterView
                // through the app's image loader.
                if (poster != null && !poster.trim().isEmpty()) {
                    a0_2 request = App.instance.getImageLoader().d(poster);
                    request.d(R.drawable.default_poster);
                    request.b(R.drawable.default_poster);
                    request.c = true;
                    request.a();
                    request.c(holder.posterView);
                } else {
                    holder.posterView.setImageResource(R.drawable.default_poster);
                }

                holder.titleText.setText("Episode " + episode.getEpisodeNum());
                // Hidden first so a recycled row never keeps a stale duration; it becomes visible
                // only if the lookup and toString succeed. A missing info map or duration key
                // throws, the exception is swallowed, and the text stays hidden.
                holder.subtitleText.setVisibility(View.INVISIBLE);
                try {
                    holder.subtitleText.setText(episode.getInfo().get("duration").toString());
                    holder.subtitleText.setVisibility(View.VISIBLE);
                } catch (final Exception ignored) {}

                // The bar shows watched over total seconds, e.g. 1200 of 2400 fills half; rows
                // without a history entry hide the bar.
                if (this.historyById != null && this.historyById.containsKey(episode.getEpisodeNum())) {
                    EpisodeHistory history = (EpisodeHistory) this.historyById.get(episode.getEpisodeNum());
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setMax(history.getEpisodeTotalSeconds().intValue());
                    holder.progressBar.setProgress(history.getEpisodeWatchedSeconds().intValue());
                } else {
                    holder.progressBar.setVisibility(View.INVISIBLE);
                }
                return convertView;
            }

            default: {
                // Mode 1 items must implement IBaseStream; the concrete type checked below chooses
                // the history source.
                final IBaseStream stream = (IBaseStream) this.items.get(position);
                RowHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.item_general_vod, parent, false);
                    holder = new RowHolder();
                    holder.root = convertView.findViewById(R.id.layoutPoster);
                    holder.icon = (ImageView) convertView.findViewById(R.id.imgPoster);
                    holder.title = (TextView) convertView.findViewById(R.id.txtName);
                    holder.progress = (ProgressBar) convertView.findViewById(R.id.watchingProgress);
                    convertView.setTag(holder);
                } else {
                    holder = (RowHolder) convertView.getTag();
                }

                // Same poster rule as mode 0: a non-blank URL goes to the image loader, otherwise
                // the default drawable is set.
                if (stream.getPoster() != null && !stream.getPoster().trim().isEmpty()) {
                    a0_2 request = App.instance.getImageLoader().d(stream.getPoster());
                    request.c = true;
                    request.d(R.drawable.default_poster);
                    request.b(R.drawable.default_poster);
                    request.c(holder.icon);
                } else {
                    holder.icon.setImageResource(R.drawable.default_poster);
                }

                holder.title.setText(stream.getName());
                ProgressBar progress = holder.progress;
                HashMap seriesInfoById = this.historyById;
                // Reset to 0 so a recycled row does not show the previous item's progress when
                // this item has no matching history.
                progress.setProgress(0);
                if (stream instanceof SimpleVodStream) {
                    Collection histories = (List) this.extra;
                    if (histories != null) {
                        // Takes the first history entry whose stream id equals this stream's id;
                        // max and progress are its millisecond values cast to int.
                        Optional match = histories.stream().filter(new StreamHistoryMatcher((SimpleVodStream) stream, 1)).findFirst();
                        if (match.isPresent()) {
                            VodStreamHistory history = (VodStreamHistory) match.get();
                            progress.setMax((int) history.getTotalMillSeconds());
                            progress.setProgress((int) history.getWatchedMilliSeconds());
                        }
                    }
                } else if (stream instanceof SimpleSeries) {
                    List seriesHistories = (List) this.seasonOrHistories;
                    // Series progress needs both the history list and the SeriesInfo map to be
                    // non-empty; otherwise only the reset to 0 applies.
                    if (seriesHistories != null && !seriesHistories.isEmpty() && seriesInfoById != null && !seriesInfoById.isEmpty()) {
                        SeriesHistory history = new SeriesHistory();
                        try {
                            // Falls back to an empty SeriesHistory when nothing matches or the
                            // stream throws, so the checks below find no episodes and leave the
                            // bar at 0.
                            history = (SeriesHistory) ((List) this.seasonOrHistories).stream().filter(new FilterPredicate(0, (SimpleSeries) stream)).findFirst().orElse(new SeriesHistory());
                        } catch (Exception ignored) {}

                        if (history.getEpisodes() != null && !history.getEpisodes().isEmpty() && seriesInfoById.get(stream.getId()) != null) {
                            SeriesInfo seriesInfo = (SeriesInfo) seriesInfoById.get(stream.getId());
                            if (seriesInfo != null && seriesInfo.getEpisodes() != null && !seriesInfo.getEpisodes().isEmpty()) {
                                // Max is the sum of the ints CategoryOrderFunction(1) yields for
                                // each value of the episodes map, and progress counts watched
                                // episode entries; e.g. values mapping to 10 and 12 give max 22,
                                // and 5 watched episodes show 5 of 22.
                                progress.setMax(seriesInfo.getEpisodes().values().stream().mapToInt(new CategoryOrderFunction(1)).sum());
                                progress.setProgress(history.getEpisodes().size());
                            }
                        }
                    }
                }

                // Marks the poster frame activated only on the selected position, so a recycled
                // row drops an old highlight.
                holder.root.setActivated(this.selectedPosition == position);
                return convertView;
            }
        }
    }
}
