/*
 * Takes the results of data requests and applies each one to a single screen. One instance is
 * bound at construction to an integer kind and an untyped target. Each overriding callback
 * switches on kind, casts target to the matching activity, fragment or adapter, and then updates
 * its adapters, selection, focus, button labels, toasts or progress indicator. A callback that has
 * no case for the kind does nothing. History results are turned into stream or series models, and
 * stream URLs are built from the current account held by App.instance. The kind must match the
 * real type of target, because each branch casts without checking and a mismatch throws
 * ClassCastException.
 */
package app.dispatch;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.browse.LiveFragment;
import app.browse.SimpleCategoryFragment;
import base.BaseComponent;
import app.hub.BaseListActivity;
import app.hub.LiveStreamsRunnable;
import app.listeners.GridCategoryActivity;
import app.list.ContentAdapter;
import app.list.ItemListAdapter;
import app.list.MixedListAdapter;
import app.series.SeriesBaseFragment;
import app.series2.SeriesCategoryFragment;
import app.series2.VodCategoryFragment;
import app.series2.VodDetailFragment;
import app.ui2.EpisodeAdapter;
import app.xtream.store.Account;

import com.jess.ui.TwoWayGridView;
import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.calroria.xtream.api.model.SimpleSeries;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.calroria.xtream.api.model.VodStream;
import com.garmenix.lib.api.CategoryOrderFunction;
import com.garmenix.lib.api.model.EpisodeHistory;
import com.garmenix.lib.api.model.LiveStreamHistory;
import com.garmenix.lib.api.model.Product;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.lib.api.model.VodStreamHistory;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.subscription.DeviceRegisterActivity;
import com.garmenix.stb.activity.subscription.LoginActivity;
import com.garmenix.stb.activity.subscription.SubscriptionProductsActivity;
import com.garmenix.stb.vcompact.activity.LiveStreamsActivity;
import com.garmenix.stb.vcompact.activity.movies.MoviesActivity;
import com.garmenix.stb.vcompact.activity.movies.SingleMovieActivity;
import com.garmenix.stb.vcompact.activity.series.SeriesActivity;
import com.garmenix.stb.vcompact.activity.series.SingleSeriesActivity;
import com.garmenix.stb.vhub.activity.SeriesSeasonsActivity;
import com.garmenix.stb.vhub.activity.ServerAddActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import movies.MovieDetailFragment;
import movies.MovieListFragment;

import org.ora.player.R;

import series.SeriesDetailFragment;
import series.SeriesFragment;
import series.SeriesListFragment;

// Routes request results to a screen; kind decides which type target is cast to.
public final class ResultDispatcher extends BaseComponent {
    /**
     * Picks the branch taken in each callback, and each number stands for one target type in every
     * callback that handles it: 5 is always LiveFragment and 23 is always ServerAddActivity, for
     * example. A number that no switch handles turns every switching callback into a no-op.
     */
    public final int kind;
    /**
     * Held as Object and cast in each branch, so it must be of the type its kind expects.
     */
    public final Object target;

    /**
     * Neither argument is checked here, so a wrong pairing only shows up when a callback for that
     * kind runs.
     */
    public ResultDispatcher(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Does not look at kind: it always casts target to SubscriptionProductsActivity and adds one
     * inflated row per product to productsLayout.
     */
    public void showProducts(List list) {
        SubscriptionProductsActivity activity = (SubscriptionProductsActivity) target;
        if (list != null && !list.isEmpty()) {
            for (Product product : (List<Product>) list) {
                // Inflated with attachToRoot false and then added explicitly, so the row gets
                // productsLayout's layout params and is attached exactly once.
                View view = LayoutInflater.from(activity).inflate(R.layout.item_subscription_product, activity.productsLayout, false);
                activity.productsLayout.addView(view);
                ProductViewHolder holder = new ProductViewHolder();
                holder.view = view;
                TextView txtProductName = (TextView) view.findViewById(R.id.txtProductName);
                TextView txtPrice = (TextView) view.findViewById(R.id.txtPrice);
                TextView txtPeriod = (TextView) view.findViewById(R.id.txtPeriod);
                TextView txtDescription = (TextView) view.findViewById(R.id.txtDescription);
                TextView btnSubscribe = (TextView) view.findViewById(R.id.btnSubscribe);
                txtProductName.setText(product.getName());
                txtDescription.setText(product.getDescription());
                // The price value and currency are joined with a space as plain string
                // concatenation, so no number formatting or rounding is applied.
                txtPrice.setText(product.getPriceAfterDiscount() + " " + product.getCurrency());
                // A duration of 3 with unit "month" reads "For 3 month(s)".
                txtPeriod.setText("For " + product.getDuration() + " " + product.getDurationUnit() + "(s)");
                View subscribeButton = view.findViewById(R.id.btnSubscribe);
                // The focus listener is given the holder that wraps the whole inflated row, not
                // only the button.
                subscribeButton.setOnFocusChangeListener(new FocusHighlightListener(activity, holder, 0));
                // Each click listener is created inside the loop with kind 2 and that iteration's
                // product, so every button is bound to its own product.
                subscribeButton.setOnClickListener(new ProductClickListener(activity, 2, product));
            }
            // Only reached when at least one row was added in this call, so child 0 exists and
            // gets focus as the starting point for key navigation.
            activity.productsLayout.getChildAt(0).requestFocus();
            return;
        }
        // A null list and an empty list both take this path: the user sees a long toast and the
        // activity is closed.
        Toast.makeText(activity, "No packages found for this subscription", Toast.LENGTH_LONG).show();
        activity.finish();
    }

    @Override
    public void onCategoriesLoaded(List categories) {
        // Three screens take category lists. Each one merges in extra categories, creates or
        // refills a list adapter, opens one category by selecting it and simulating a click, and
        // then starts loading data.
        switch (kind) {
            case 4: {
                SimpleCategoryFragment fragment = (SimpleCategoryFragment) target;
                // The host returned by i() must exist and be neither finishing nor destroyed;
                // otherwise the whole update is skipped and the received list is not changed.
                if (fragment.i() != null && !fragment.i().isFinishing() && !fragment.i().isDestroyed()) {
                    ArrayList extraCategories = fragment.buildCategories();
                    // The fragment's own categories are appended after the received ones, changing
                    // the caller's list in place, so that list must be mutable.
                    categories.addAll(new ArrayList(extraCategories));
                    ItemListAdapter categoryAdapter = fragment.categoryAdapter;
                    // On the first call the adapter is created from a copy of the merged list and
                    // stored on the fragment, so later calls take the setItems path with the
                    // merged list itself.
                    if (categoryAdapter == null) {
                        h.h_2 host = fragment.i();
                        ArrayList items = new ArrayList<>(categories);
                        MixedListAdapter adapter = new MixedListAdapter(host, items, 2, (byte) 0);
                        fragment.categoryAdapter = adapter;
                        fragment.categoryGrid.setAdapter(adapter);
                    } else {
                        categoryAdapter.setItems(categories);
                    }
                    // -1 clears any highlighted row before the selection is applied again below.
                    fragment.categoryAdapter.setSelectedPosition(-1);
                    String categoryType = fragment.categoryType;
                    int position;
                    // Labeled block: break search keeps position at the matching index, while a
                    // blank categoryType or a loop with no match falls through to position = 0.
                    // For example, ids [a, b, c] with categoryType "b" end at 1, and "z" ends at
                    // 0.
                    search: {
                        if (categoryType != null && !categoryType.trim().isEmpty()) {
                            for (position = 0; position < categories.size(); position++) {
                                // Every element, including the appended ones, is cast to
                                // SortedCategory, so any other type in the list throws here.
                                if (((SortedCategory) categories.get(position)).getCategoryId().equals(fragment.categoryType)) {
                                    break search;
                                }
                            }
                        }
                        position = 0;
                    }
                    fragment.categoryGrid.setSelection(position);
                    fragment.categoryGrid.requestFocus();
                    TwoWayGridView grid = fragment.categoryGrid;
                    // This runs only when an item click listener is set, and it uses the position
                    // picked above.
                    if (grid.getOnItemClickListener() != null) {
                        grid.playSoundEffect(0);
                        // Calls the listener directly, after the click sound, with a null view and
                        // the position used as both position and id, which mimics a user click on
                        // that cell.
                        grid.getOnItemClickListener().onItemClick(grid, null, position, position);
                    }
                    // loadCategoryData only runs when the merged list holds at least one category.
                    if (!categories.isEmpty()) {
                        fragment.loadCategoryData();
                    }
                }
                return;
            }
            case 12: {
                GridCategoryActivity activity = (GridCategoryActivity) target;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Four fixed categories built from localized strings, with ids "recent",
                    // "fav", "all" and "new" in that order.
                    ArrayList defaults = new ArrayList<>();
                    String text = activity.getString(R.string.recently_watched);
                    defaults.add(new SortedCategory("recent", text));
                    text = activity.getString(R.string.favorites);
                    defaults.add(new SortedCategory("fav", text));
                    text = activity.getString(R.string.all);
                    defaults.add(new SortedCategory("all", text));
                    text = activity.getString(R.string.recently_added);
                    defaults.add(new SortedCategory("new", text));
                    ArrayList defaultsCopy = new ArrayList<>(defaults);
                    int position = 0;
                    // Prepended at index 0, so the received categories start at index 4 and
                    // "recent" sits at index 0, which is also the fallback selection.
                    categories.addAll(0, defaultsCopy);
                    ItemListAdapter adapter = activity.adapter;
                    if (adapter == null) {
                        ArrayList items = new ArrayList<>(categories);
                        MixedListAdapter listAdapter = new MixedListAdapter(activity, items, 2, (byte) 0);
                        activity.adapter = listAdapter;
                        // The new adapter is stored on the activity so that later loads reuse it
                        // through setItems.
                        activity.gridView.setAdapter(listAdapter);
                    } else {
                        adapter.setItems(categories);
                    }
                    activity.adapter.setSelectedPosition(-1);
                    String selectedId = activity.pendingTarget;
                    // Example: received [x, y] becomes [recent, fav, all, new, x, y], and
                    // pendingTarget "y" selects 5. A blank or unmatched value keeps 0.
                    if (selectedId != null && !selectedId.trim().isEmpty()) {
                        for (int i = 0; i < categories.size(); i++) {
                            if (((SortedCategory) categories.get(i)).getCategoryId().equals(activity.pendingTarget)) {
                                position = i;
                                break;
                            }
                        }
                    }
                    activity.gridView.setSelection(position);
                    activity.gridView.requestFocus();
                    // Triggers the grid's own item-click handling for the chosen position with no
                    // view, as if the user had picked it.
                    activity.gridView.performItemClick(null, position, position);
                    // After the four defaults are prepended this check is always true, so the
                    // counts are always loaded.
                    if (!categories.isEmpty()) {
                        activity.reloadCategory();
                    }
                }
                return;
            }
            case 20: {
                BaseListActivity activity = (BaseListActivity) target;
                // Besides the activity's own state, this kind also requires its support fragment
                // manager to be alive before anything is changed.
                if (!activity.isFinishing() && !activity.isDestroyed() && !activity.getSupportFragmentManager().isDestroyed()) {
                    ArrayList defaults = new ArrayList<>();
                    String text = activity.getString(R.string.recently_watched);
                    int position = 0;
                    // Same four ids as kind 12, but built with the four-argument constructor
                    // passing 0 and false.
                    SortedCategory recentlyWatched = new SortedCategory("recent", text, 0, false);
                    defaults.add(recentlyWatched);
                    text = activity.getString(R.string.favorites);
                    SortedCategory favorites = new SortedCategory("fav", text, 0, false);
                    defaults.add(favorites);
                    text = activity.getString(R.string.all);
                    SortedCategory all = new SortedCategory("all", text, 0, false);
                    defaults.add(all);
                    text = activity.getString(R.string.recently_added);
                    SortedCategory recentlyAdded = new SortedCategory("new", text, 0, false);
                    defaults.add(recentlyAdded);
                    categories.addAll(0, new ArrayList(defaults));
                    ItemListAdapter adapter = activity.adapter;
                    if (adapter == null) {
                        ArrayList items = new ArrayList<>(categories);
                        // This kind builds its adapter with 3 and a char zero, where kinds 4 and
                        // 12 pass 2 and a byte zero.
                        MixedListAdapter listAdapter = new MixedListAdapter(activity, items, 3, '\0');
                        activity.adapter = listAdapter;
                        activity.listView.setAdapter(listAdapter);
                    } else {
                        adapter.setItems(categories);
                    }

                    activity.adapter.setSelectedPosition(-1);
                    // The pending id comes from the shared App.instance rather than from the
                    // activity, so code that sets it before this load decides which category
                    // opens.
                    String pendingId = App.instance.pendingCategoryId;
                    if (pendingId != null && !pendingId.trim().isEmpty()) {
                        for (int i = 0; i < categories.size(); i++) {
                            if (((SortedCategory) categories.get(i)).getCategoryId().equals(App.instance.pendingCategoryId)) {
                                position = i;
                                break;
                            }
                        }
                    }

                    // Cleared after the lookup whether or not it matched, so a later load opens at
                    // index 0 unless a new id is set first.
                    App.instance.pendingCategoryId = "";
                    activity.listView.setSelection(position);
                    activity.listView.requestFocus();
                    // The simulated click runs before loadData, so the chosen category is already
                    // selected when data loading starts.
                    activity.listView.performItemClick(null, position, position);
                    if (!categories.isEmpty()) {
                        activity.loadData();
                    }
                }

                return;
            }
            default: {
            }
        }
    }

    @Override
    public void onRecordsLoaded(List items) {
        // Kind 3 only hands the history to an adapter. Kinds 6, 14 and 24 rebuild a movie grid
        // from VodStreamHistory entries.
        switch (kind) {
            case 3: {
                ContentAdapter adapter = (ContentAdapter) target;
                // The adapter is given the caller's history list itself (its extra, read for the
                // progress bars), so later changes to that list show after the next notify.
                adapter.extra = items;
                adapter.notifyDataSetChanged();
                return;
            }
            case 6: {
                MovieListFragment fragment = (MovieListFragment) target;
                // Cleared first, so an empty history or a missing account leaves the grid empty
                // instead of showing the previous items.
                fragment.adapter.setItems(new ArrayList<>());
                Account account = App.instance.getCurrentAccount();
                if (!items.isEmpty() && account != null) {
                    ArrayList vodStreams = new ArrayList<>();

                    // Each history entry becomes a VodStream carrying its category, stream id,
                    // name, icon and adult flag. buildUrl then derives the URL from the current
                    // account, which is why an account is required.
                    for (VodStreamHistory history : (List<VodStreamHistory>) items) {
                        SimpleVodStream vodStream = new VodStream();
                        vodStream.setCategoryId(history.getCategoryId());
                        vodStream.setStreamId(history.getStreamId());
                        vodStream.setName(history.getName());
                        vodStream.setStreamIcon(history.getStreamIcon());
                        vodStream.setIsAdult(history.getIsAdult());
                        vodStream.buildUrl(account);
                        vodStreams.add(vodStream);
                    }

                    fragment.adapter.setItems(vodStreams);
                    // The adapter is refreshed right after the new items are set, and the
                    // selection is then cleared with -1.
                    fragment.adapter.notifyDataSetChanged();
                    fragment.adapter.setSelectedPosition(-1);
                }

                // Runs on every path, including an empty history and a missing account, and the
                // adapter's count decides whether the empty view shows.
                fragment.emptyView.showVodEmpty(fragment.gridStreams, fragment.adapter.getCount());
                return;
            }
            case 14: {
                MoviesActivity activity = (MoviesActivity) target;
                // Same flow as kind 6, using adapter2 and gridView2, so the final empty check
                // reads adapter2's count.
                activity.adapter2.setItems(new ArrayList<>());
                Account account = App.instance.getCurrentAccount();
                if (!items.isEmpty() && account != null) {
                    ArrayList vodStreams = new ArrayList<>();

                    for (VodStreamHistory history : (List<VodStreamHistory>) items) {
                        SimpleVodStream vodStream = new VodStream();
                        vodStream.setCategoryId(history.getCategoryId());
                        vodStream.setStreamId(history.getStreamId());
                        vodStream.setName(history.getName());
                        vodStream.setStreamIcon(history.getStreamIcon());
                        vodStream.buildUrl(account);
                        vodStreams.add(vodStream);
                    }

                    activity.adapter2.setItems(vodStreams);
                    activity.adapter2.notifyDataSetChanged();
                    activity.adapter2.setSelectedPosition(-1);
                }

                activity.emptyView.showVodEmpty(activity.gridView2, activity.adapter2.getCount());
                return;
            }
            case 24: {
                VodCategoryFragment fragment = (VodCategoryFragment) target;
                // Here a missing account skips everything: the adapter keeps its old items and the
                // empty view is not updated.
                Account account = App.instance.getCurrentAccount();
                if (account != null) {
                    fragment.adapter.setItems(new ArrayList<>());
                    // With an account but no history, the adapter stays cleared and the empty view
                    // below sees a count of 0.
                    if (!items.isEmpty()) {
                        ArrayList vodStreams = new ArrayList<>();
                        for (VodStreamHistory history : (List<VodStreamHistory>) items) {
                            SimpleVodStream vodStream = new VodStream();
                            vodStream.setCategoryId(history.getCategoryId());
                            vodStream.setStreamId(history.getStreamId());
                            vodStream.setName(history.getName());
                            vodStream.setStreamIcon(history.getStreamIcon());
                            vodStream.setIsAdult(history.getIsAdult());
                            vodStream.buildUrl(account);
                            vodStreams.add(vodStream);
                        }
                        fragment.adapter.setItems(vodStreams);
                        fragment.adapter.setSelectedPosition(-1);
                    }

                    fragment.emptyView.showVodEmpty(fragment.gridView, fragment.adapter.getCount());
                }
                return;
            }
            default: {

            }
        }
    }

    @Override
    public void onEntriesLoaded(List item) {
        // Rebuilds a live channel list from LiveStreamHistory entries for three screens.
        switch (kind) {
            case 5: {
                LiveFragment fragment = (LiveFragment) target;
                // Cleared before the account check, so an empty list or a missing account ends
                // with no channels and an empty-view check on a count of 0.
                fragment.channelAdapter.setItems(new ArrayList<>());
                Account account = App.instance.getCurrentAccount();
                if (!item.isEmpty() && account != null) {
                    ArrayList liveStreams = new ArrayList<>();

                    // Each entry becomes a LiveStream that also carries its EPG channel id and
                    // archive flag, and buildUrls then fills in its URLs from the account.
                    for (LiveStreamHistory history : (List<LiveStreamHistory>) item) {
                        SimpleLiveStream liveStream = new LiveStream();
                        liveStream.setCategoryId(history.getCategoryId());
                        liveStream.setStreamId(history.getStreamId());
                        liveStream.setName(history.getName());
                        liveStream.setStreamIcon(history.getStreamIcon());
                        liveStream.setEpgChannelId(history.getEpgChannelId());
                        liveStream.setTvArchive(history.getTvArchive());
                        liveStream.buildUrls(account);
                        liveStreams.add(liveStream);
                    }
                    fragment.channelAdapter.setItems(liveStreams);
                    fragment.channelAdapter.setSelectedPosition(-1);
                }

                fragment.emptyView.showLiveEmpty(fragment.streamsGrid, fragment.channelAdapter.getCount());
                return;
            }
            case 13: {
                LiveStreamsActivity activity = (LiveStreamsActivity) target;
                activity.streamAdapter.setItems(new ArrayList<>());
                Account account = App.instance.getCurrentAccount();
                if (!item.isEmpty() && account != null) {
                    ArrayList liveStreams = new ArrayList<>();

                    for (LiveStreamHistory history : (List<LiveStreamHistory>) item) {
                        SimpleLiveStream liveStream = new LiveStream();
                        liveStream.setCategoryId(history.getCategoryId());
                        liveStream.setStreamId(history.getStreamId());
                        liveStream.setName(history.getName());
                        liveStream.setStreamIcon(history.getStreamIcon());
                        liveStream.setEpgChannelId(history.getEpgChannelId());
                        liveStream.setTvArchive(history.getTvArchive());
                        liveStream.buildUrls(account);
                        liveStreams.add(liveStream);
                    }
                    activity.streamAdapter.setItems(liveStreams);
                    activity.streamAdapter.setSelectedPosition(-1);
                }

                activity.emptyView.showLiveEmpty(activity.streamsGrid, activity.streamAdapter.getCount());
                return;
            }
            case 21: {
                com.garmenix.stb.vhub.activity.LiveStreamsActivity activity = (com.garmenix.stb.vhub.activity.LiveStreamsActivity) target;
                activity.streamAdapter.setItems(new ArrayList<>());
                Account account = App.instance.getCurrentAccount();
                // A missing account returns right after the toast, so neither the delayed task nor
                // the empty-view update runs; the adapter has already been cleared.
                if (account == null) {
                    activity.showToast("No server selected.");
                    return;
                }

                if (!item.isEmpty()) {
                    ArrayList liveStreams = new ArrayList<>();

                    for (LiveStreamHistory history : (List<LiveStreamHistory>) item) {
                        SimpleLiveStream liveStream = new LiveStream();
                        liveStream.setCategoryId(history.getCategoryId());
                        liveStream.setStreamId(history.getStreamId());
                        liveStream.setName(history.getName());
                        liveStream.setStreamIcon(history.getStreamIcon());
                        liveStream.setEpgChannelId(history.getEpgChannelId());
                        liveStream.setTvArchive(history.getTvArchive());
                        // This screen also copies the adult flag, which kinds 5 and 13 do not set.
                        liveStream.setIsAdult(history.getIsAdult());
                        liveStream.buildUrls(account);

                        liveStreams.add(liveStream);
                    }
                    activity.streamAdapter.setItems(liveStreams);
                    activity.streamAdapter.setSelectedPosition(-1);
                }

                // Posted on the list view to run on the UI thread about 100 ms later, after this
                // method has returned and the empty view has been updated.
                activity.streamList.postDelayed(new LiveStreamsRunnable(activity, 4), 100L);
                activity.emptyView.showLiveEmpty(activity.streamList, activity.streamAdapter.getCount());
                return;
            }
            default: {

            }
        }
    }

    @Override
    public void onResultsLoaded(List items) {
        // Series history needs no account. Entries become Series models with only category id,
        // series id, name and cover, and no URL is built.
        switch (kind) {
            case 16: {
                SeriesActivity activity = (SeriesActivity) target;
                activity.adapter3.setItems(new ArrayList<>());
                if (!items.isEmpty()) {
                    ArrayList list = new ArrayList<>();
                    // The order of the history list is kept, so the grid shows series in the order
                    // they were received.
                    for (SeriesHistory item : (List<SeriesHistory>) items) {
                        SimpleSeries series = new Series();
                        series.setCategoryId(item.getCategoryId());
                        series.setSeriesId(item.getSeriesId());
                        series.setName(item.getName());
                        series.setCover(item.getCover());

                        list.add(series);
                    }
                    activity.adapter3.setItems(list);
                    activity.adapter3.setSelectedPosition(-1);
                }
                // Runs even when the history is empty, and the adapter count of 0 then lets the
                // empty view show.
                activity.emptyView.showSeriesEmpty(activity.gridView3, activity.adapter3.getCount());
                return;
            }
            case 8: {
                SeriesListFragment fragment = (SeriesListFragment) target;
                fragment.adapter.setItems(new ArrayList<>());
                if (!items.isEmpty()) {
                    ArrayList list = new ArrayList<>();
                    for (SeriesHistory item : (List<SeriesHistory>) items) {
                        SimpleSeries series = new Series();
                        series.setCategoryId(item.getCategoryId());
                        series.setSeriesId(item.getSeriesId());
                        series.setName(item.getName());
                        series.setCover(item.getCover());

                        list.add(series);
                    }
                    fragment.adapter.setItems(list);
                    fragment.adapter.setSelectedPosition(-1);
                }
                fragment.emptyView.showSeriesEmpty(fragment.streamsGrid, fragment.adapter.getCount());
                return;
            }
            case 25: {
                SeriesCategoryFragment fragment = (SeriesCategoryFragment) target;
                fragment.adapter.setItems(new ArrayList<>());
                if (!items.isEmpty()) {
                    ArrayList list = new ArrayList<>();
                    for (SeriesHistory item : (List<SeriesHistory>) items) {
                        SimpleSeries series = new Series();
                        series.setCategoryId(item.getCategoryId());
                        series.setSeriesId(item.getSeriesId());
                        series.setName(item.getName());
                        series.setCover(item.getCover());

                        list.add(series);
                    }
                    fragment.adapter.setItems(list);
                    fragment.adapter.setSelectedPosition(-1);
                }
                fragment.emptyView.showSeriesEmpty(fragment.gridView, fragment.adapter.getCount());
                return;
            }
            default: {

            }
        }
    }

    @Override
    public void onTableLoaded(HashMap progress) {
        // The map is keyed by series id with SeriesHistory values. Each kind stores the entry for
        // its own series and refreshes whatever shows episode watch state.
        switch (kind) {
            case 9: {
                SeriesFragment fragment = (SeriesFragment) target;
                // A series with no entry stores null in seriesHistory, which replaces any earlier
                // value.
                SeriesHistory item = (SeriesHistory) progress.get(fragment.series.getId());
                fragment.seriesHistory = item;
                if (item != null && item.getEpisodes() != null && !fragment.seriesHistory.getEpisodes().isEmpty()) {
                    // Only the first child fragment is notified, and only when it is a
                    // SeriesDetailFragment and the history holds at least one episode.
                    androidx.fragment.app.Fragment first = fragment.getChildFragmentManager().getFragments().get(0);
                    if (first instanceof SeriesDetailFragment) {
                        ((SeriesDetailFragment) first).onWatchStatusChanged();
                    }
                }
                return;
            }
            case 17: {
                SingleSeriesActivity activity = (SingleSeriesActivity) target;
                // The key comes from the static currentSeries rather than from a field of the
                // activity, so that static must be set before this result arrives.
                SeriesHistory item = (SeriesHistory) progress.get(SingleSeriesActivity.currentSeries.getId());
                activity.history = item;
                if (item != null && item.getEpisodes() != null && !activity.history.getEpisodes().isEmpty()) {
                    try {
                        androidx.fragment.app.Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
                        if (first instanceof SeriesBaseFragment) {
                            ((SeriesBaseFragment) first).refreshHistory();
                        }
                    } catch (Exception e) {
                        // The activity may not have its fragment yet.
                    }
                }
                return;
            }
            case 22: {
                SeriesSeasonsActivity activity = (SeriesSeasonsActivity) target;
                activity.history = (SeriesHistory) progress.get(activity.series.getId());
                HashMap episode = new HashMap<>();
                // Only episodes of the season on screen are kept, found by comparing the season
                // number's string form with currentSeasonKey, and the map is keyed by episode
                // number. Example: key "2" with entries season 1 episode 3 and season 2 episode 1
                // gives a map holding only episode 1.
                if (activity.history != null && activity.history.getEpisodes() != null) {
                    for (EpisodeHistory item : activity.history.getEpisodes()) {
                        if (item.getSeasonNumber().toString().equals(activity.currentSeasonKey)) {
                            episode.put(item.getEpisodeNumber(), item);
                        }
                    }
                }
                // The adapter is refreshed even without a history, and then it gets an empty map,
                // so no episode shows a watch state.
                EpisodeAdapter episodesAdapter = activity.episodesAdapter;
                episodesAdapter.seasonNum = activity.currentSeasonKey;
                episodesAdapter.episodeHistory = episode;
                episodesAdapter.notifyDataSetChanged();
                return;
            }
            case 27: {
                app.series2.SeriesDetailFragment fragment = (app.series2.SeriesDetailFragment) target;
                // Nothing is touched unless the fragment is active and its series info is already
                // loaded.
                if (fragment.isActive()) {
                    if (fragment.seriesInfo != null) {
                        // Reset to 0 first, so a series with no history ends with an empty bar.
                        fragment.watchProgress.setProgress(0);
                        try {
                            fragment.history = (SeriesHistory) progress.get(fragment.series.getId());
                        } catch (Exception e) {
                            fragment.history = new SeriesHistory();
                        }
                        if (fragment.history != null && fragment.history.getEpisodes() != null && !fragment.history.getEpisodes().isEmpty()) {
                            // The maximum is the sum of CategoryOrderFunction(1) over each value
                            // of the series info's episodes map, and the progress is the number of
                            // episode history entries. For example, values mapping to 10 and 8
                            // with 5 history entries give 5 of 18.
                            int totalEpisodes = fragment.seriesInfo.getEpisodes().values().stream().mapToInt(new CategoryOrderFunction(1)).sum();
                            fragment.watchProgress.setMax(totalEpisodes);
                            fragment.watchProgress.setProgress(fragment.history.getEpisodes().size());
                        }
                    }
                }
                return;
            }
            default: {
            }
        }
    }

    @Override
    public void onIndexLoaded(HashMap progress) {
        // The map is keyed by VOD stream id with VodStreamHistory values, and each kind sets its
        // watch button's label from it.
        switch (kind) {
            case 26: {
                VodDetailFragment fragment = (VodDetailFragment) target;
                if (fragment.isActive()) {
                    // Reset to a fresh history and a zero bar before the lookup, so a null or
                    // empty map leaves those defaults in place with the watch-now label.
                    fragment.watchHistory = new VodStreamHistory();
                    fragment.watchingProgress.setProgress(0);
                    if (progress != null && !progress.isEmpty()) {
                        Object item = progress.get(fragment.vodStream.getId());
                        // Replaced by the lookup result, which is null when the stream has no
                        // entry.
                        fragment.watchHistory = (VodStreamHistory) item;
                        // A watched value of at least 60 switches the button to resume and fills
                        // the bar from the total and watched values. For example, 120 of 3600
                        // shows resume with the bar at 120/3600, while 30 keeps watch now.
                        if (item != null && fragment.watchHistory.getWatchedMilliSeconds() >= 60) {
                            fragment.watchButton.setText(fragment.getString(R.string.resume));
                            fragment.watchingProgress.setMax((int) fragment.watchHistory.getTotalMillSeconds());
                            fragment.watchingProgress.setProgress((int) fragment.watchHistory.getWatchedMilliSeconds());
                        } else {
                            fragment.watchButton.setText(fragment.getString(R.string.watch_now));
                        }
                    } else {
                        fragment.watchButton.setText(fragment.getString(R.string.watch_now));
                    }
                }
                return;
            }
            case 15: {
                SingleMovieActivity activity = (SingleMovieActivity) target;
                VodStream vodStream = SingleMovieActivity.currentMovie;
                // Same rule as kind 26 but without a progress bar; the movie is read from the
                // static SingleMovieActivity.currentMovie.
                activity.history = new VodStreamHistory();
                if (progress != null && !progress.isEmpty()) {
                    Object item = progress.get(SingleMovieActivity.currentMovie.getId());
                    activity.history = (VodStreamHistory) item;
                    if (item != null && activity.history.getWatchedMilliSeconds() >= 60) {
                        activity.watchButton.setText(activity.getString(R.string.resume));
                    } else {
                        activity.watchButton.setText(activity.getString(R.string.watch_now));
                    }
                } else {
                    activity.watchButton.setText(activity.getString(R.string.watch_now));
                }
                return;
            }
            case 7: {
                MovieDetailFragment fragment = (MovieDetailFragment) target;
                // Same rule again for MovieDetailFragment, using the fragment's stream id as the
                // key.
                fragment.streamHistory = new VodStreamHistory();
                if (progress != null && !progress.isEmpty()) {
                    Object item = progress.get(fragment.stream.getId());
                    fragment.streamHistory = (VodStreamHistory) item;
                    if (item != null && fragment.streamHistory.getWatchedMilliSeconds() >= 60) {
                        fragment.watchButton.setText(fragment.getString(R.string.resume));
                    } else {
                        fragment.watchButton.setText(fragment.getString(R.string.watch_now));
                    }
                } else {
                    fragment.watchButton.setText(fragment.getString(R.string.watch_now));
                }
                return;
            }
            default: {
            }
        }
    }

    @Override
    public void onRequestError(int code, Throwable error) {
        // Each handled kind shows the error's message. Kinds 0, 1 and 2 show a long Toast on the
        // activity, and the others call the target's showToast.
        switch (kind) {
            case 5: {
                LiveFragment fragment = (LiveFragment) target;
                // For kind 5 the message is shown only when i() is non-null and s() returns true;
                // otherwise the error is dropped silently.
                if (fragment.i() != null && fragment.s()) {
                    fragment.showToast(error.getMessage());
                }
                return;
            }
            case 6: {
                MovieListFragment fragment = (MovieListFragment) target;
                fragment.showToast(error.getMessage());
                return;
            }
            case 8: {
                SeriesListFragment fragment = (SeriesListFragment) target;
                fragment.showToast(error.getMessage());
                return;
            }
            case 13: {
                LiveStreamsActivity activity = (LiveStreamsActivity) target;
                activity.showToast(error.getMessage());
                return;
            }
            case 14: {
                MoviesActivity activity = (MoviesActivity) target;
                activity.showToast(error.getMessage());
                return;
            }
            case 18: {
                app.settings.ClearHistoryFragment fragment = (app.settings.ClearHistoryFragment) target;
                fragment.showToast(error.getMessage());
                return;
            }
            case 25: {
                SeriesCategoryFragment fragment = (SeriesCategoryFragment) target;
                fragment.showToast(error.getMessage());
                return;
            }
            case 11: {
                options.ParentLockFragment fragment = (options.ParentLockFragment) target;
                fragment.showToast(error.getMessage());
                return;
            }
            case 21: {
                com.garmenix.stb.vhub.activity.LiveStreamsActivity activity = (com.garmenix.stb.vhub.activity.LiveStreamsActivity) target;
                activity.showToast(error.getMessage());
                return;
            }
            case 12: {
                GridCategoryActivity activity = (GridCategoryActivity) target;
                activity.showToast(error.getMessage());
                return;
            }
            case 16: {
                SeriesActivity activity = (SeriesActivity) target;
                activity.showToast(error.getMessage());
                return;
            }
            case 19: {
                app.settings.ParentLockFragment fragment = (app.settings.ParentLockFragment) target;
                fragment.showToast(error.getMessage());
                return;
            }
            case 23: {
                ServerAddActivity activity = (ServerAddActivity) target;
                activity.showToast(error.getMessage());
                return;
            }
            case 10: {
                String message = error.getMessage();
                options.ClearHistoryFragment fragment = (options.ClearHistoryFragment) target;
                fragment.showToast(message);
                return;
            }
            case 28: {
                String message = error.getMessage();
                app.ui3.ClearHistoryFragment fragment = (app.ui3.ClearHistoryFragment) target;
                fragment.showToast(message);
                return;
            }
            case 29: {
                String message = error.getMessage();
                app.ui3.ParentLockFragment fragment = (app.ui3.ParentLockFragment) target;
                fragment.showToast(message);
                return;
            }
            case 24: {
                String message = error.getMessage();
                VodCategoryFragment fragment = (VodCategoryFragment) target;
                fragment.showToast(message);
                return;
            }
            case 4: {
                String message = error.getMessage();
                SimpleCategoryFragment fragment = (SimpleCategoryFragment) target;
                fragment.showToast(message);
                return;
            }
            case 0: {
                // The target is cast only as the Toast context, so DeviceRegisterActivity must
                // still be usable as a Context here.
                Toast.makeText((DeviceRegisterActivity) target, error.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            case 1: {
                Toast.makeText((LoginActivity) target, error.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            case 2: {
                SubscriptionProductsActivity activity = (SubscriptionProductsActivity) target;
                String message = error.getMessage();
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                return;
            }
            case 20: {
                BaseListActivity activity = (BaseListActivity) target;
                activity.showToast(error.getMessage());
                return;
            }
            default: {

            }
        }
    }

    @Override
    public void onSaved() {
        // Only the server-add screen reacts to this callback, and it closes its activity when the
        // callback fires.
        switch (kind) {
            case 23: {
                ServerAddActivity activity = (ServerAddActivity) target;
                activity.finish();
                return;
            }
            default:
        }
    }

    @Override
    public void onHideLoading() {
        // Hides the progress indicator of the screen that kind names. Kinds 3, 7, 9, 15, 17, 22,
        // 26 and 27 have no case here and leave any indicator as it is.
        switch (kind) {
            case 0: {
                DeviceRegisterActivity activity = (DeviceRegisterActivity) target;
                activity.setProgressVisible(false);
                return;
            }
            case 1: {
                LoginActivity activity = (LoginActivity) target;
                activity.setProgressVisible(false);
                return;
            }
            case 2: {
                SubscriptionProductsActivity activity = (SubscriptionProductsActivity) target;
                activity.setProgressVisible(false);
                return;
            }
            case 24: {
                VodCategoryFragment fragment = (VodCategoryFragment) target;
                fragment.setProgressVisible(false);
                return;
            }

            case 18: {
                app.settings.ClearHistoryFragment fragment = (app.settings.ClearHistoryFragment) target;
                fragment.setProgressVisible(false);
                return;
            }
            case 25: {
                SeriesCategoryFragment fragment = (SeriesCategoryFragment) target;
                fragment.setProgressVisible(false);
                return;
            }
            case 19: {
                app.settings.ParentLockFragment fragment = (app.settings.ParentLockFragment) target;
                fragment.setProgressVisible(false);
                return;
            }
            case 4: {
                SimpleCategoryFragment fragment = (SimpleCategoryFragment) target;
                fragment.setProgressVisible(false);
                return;
            }
            case 5: {
                LiveFragment fragment = (LiveFragment) target;
                fragment.setProgressVisible(false);
                return;
            }
            case 6: {
                MovieListFragment fragment = (MovieListFragment) target;
                fragment.setProgressVisible(false);
                return;
            }
            case 8: {
                SeriesListFragment fragment = (SeriesListFragment) target;
                fragment.setProgressVisible(false);
                return;
            }
            case 29: {
                app.ui3.ParentLockFragment fragment = (app.ui3.ParentLockFragment) target;
                fragment.setProgressVisible(false);
                return;
            }
            case 28: {
                app.ui3.ClearHistoryFragment fragment = (app.ui3.ClearHistoryFragment) target;
                fragment.setProgressVisible(false);
                return;
            }
            case 10: {
                options.ClearHistoryFragment fragment = (options.ClearHistoryFragment) target;
                fragment.setProgressVisible(false);
                return;
            }
            case 11: {
                options.ParentLockFragment fragment = (options.ParentLockFragment) target;
                fragment.setProgressVisible(false);
                return;
            }
            case 16: {
                SeriesActivity activity = (SeriesActivity) target;
                activity.setProgressVisible(false);
                return;
            }
            case 14: {
                MoviesActivity activity = (MoviesActivity) target;
                activity.setProgressVisible(false);
                return;
            }
            case 13: {
                LiveStreamsActivity activity = (LiveStreamsActivity) target;
                activity.setProgressVisible(false);
                return;
            }

            case 12: {
                GridCategoryActivity activity = (GridCategoryActivity) target;
                activity.setProgressVisible(false);
                return;
            }
            case 21: {
                com.garmenix.stb.vhub.activity.LiveStreamsActivity activity = (com.garmenix.stb.vhub.activity.LiveStreamsActivity) target;
                activity.setProgressVisible(false);
                return;
            }
            case 23: {
                ServerAddActivity activity = (ServerAddActivity) target;
                activity.setProgressVisible(false);
                return;
            }
            case 20: {
                BaseListActivity activity = (BaseListActivity) target;
                activity.setProgressVisible(false);
                return;
            }
            default: {

            }
        }
    }

    @Override
    public void onUpdated() {
        // Shows a fixed "success" text on the three clear-history screens (kinds 28, 10 and 18);
        // every other kind ignores this callback.
        switch (kind) {
            case 28: {
                app.ui3.ClearHistoryFragment fragment = (app.ui3.ClearHistoryFragment) target;
                fragment.showToast("success");
                return;
            }
            case 10: {
                options.ClearHistoryFragment fragment = (options.ClearHistoryFragment) target;
                fragment.showToast("success");
                return;
            }
            case 18: {
                app.settings.ClearHistoryFragment fragment = (app.settings.ClearHistoryFragment) target;
                fragment.showToast("success");
                return;
            }
            default: {

            }
        }
    }

    @Override
    public void onDone() {
        // For the three parent-lock screens, the parent password kept in the shared App.instance
        // login response is overwritten with the same fixed literal before the confirmation toast
        // is shown.
        switch (kind) {
            case 11:
                App.instance.loginResponse.setParentPassword("0000");
                options.ParentLockFragment fragment = (options.ParentLockFragment) target;
                fragment.showToast(fragment.getString(R.string.parent_password_changed));
                return;
            case 19:
                App.instance.loginResponse.setParentPassword("0000");
                app.settings.ParentLockFragment fragment1 = (app.settings.ParentLockFragment) target;
                fragment1.showToast(fragment1.getString(R.string.parent_password_changed));
                return;
            case 29:
                App.instance.loginResponse.setParentPassword("0000");
                app.ui3.ParentLockFragment fragment2 = (app.ui3.ParentLockFragment) target;
                fragment2.showToast(fragment2.getString(R.string.parent_password_changed));
                return;
            default: {

            }
        }
    }
}
