/*
 * One click listener serves the item lists of many screens, and the code chosen at construction
 * picks the branch. Each branch casts the stored screen to the class that code belongs to. Stream
 * and series rows open a detail screen, with the model object in a Bundle or a static field.
 * Server rows rebuild the app client and authenticate through SwitchCallback. Episode rows become
 * a list of MediaRequest objects that goes to ContinueWatchingDialog, and category rows go through
 * InfoCallback with an adult check. Settings, language and view rows open screens or write
 * preferences.
 */
package app.browse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.list.ViewOption;

import app.series2.SeriesCategoryFragment;
import app.series2.SeriesDetailFragment;
import app.series2.VodCategoryFragment;
import app.series2.VodDetailFragment;

import callbacks.EpisodeCallback;

import app.listeners.GridCategoryActivity;

import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.SimpleSeries;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.calroria.xtream.api.model.VodStream;
import com.calroria.xtream.api.model.seriesInfo.Episode;
import com.garmenix.lib.api.model.EpisodeHistory;
import com.garmenix.lib.api.model.Server;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.LanguageSelectActivity;
import com.garmenix.stb.activity.ServerAddActivity;
import com.garmenix.stb.activity.ViewSelectorActivity;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import com.garmenix.stb.vcompact.activity.MainCompactViewActivity;
import com.garmenix.stb.vcompact.activity.ServersActivity;
import com.garmenix.stb.vcompact.activity.movies.MoviesActivity;
import com.garmenix.stb.vcompact.activity.movies.SingleMovieActivity;
import com.garmenix.stb.vcompact.activity.series.SeriesActivity;
import com.garmenix.stb.vcompact.activity.series.SingleSeriesActivity;
import com.garmenix.stb.vhub.activity.MainHubViewActivity;
import com.garmenix.stb.vhub.activity.SeriesSeasonsActivity;
import com.garmenix.stb.vhub.activity.SettingsActivity;

import app.xtream.store.Account;
import app.xtream.store.AdultFilter;

import ui.dialog.ContinueWatchingDialog;

import info.InfoCallback;

import app.ui2.EpisodeAdapter;
import app.ui2.GeneralCategoryItem;
import app.ui2.LanguageOption;

import app.hub.BaseListActivity;
import app.list.MixedListAdapter;

import movies.MovieDetailFragment;
import movies.MovieListFragment;

import app.mediaview.MediaRequest;

import app.series.SeasonsFragment;

import series.SeasonEpisodesFragment;
import series.SeriesFragment;
import series.SeriesListFragment;

import options.AccountInfoFragment;
import options.ClearHistoryFragment;
import options.ParentLockFragment;
import options.SettingsFragment;
import options.SubscriptionFragment;

import app.ui3.GeneralSettingsFragment;
import app.ui3.LanguageFragment;
import app.ui3.PlaylistFragment;
import app.ui3.SortAndHideFragment;
import settingspages.SwitchViewFragment;

import base.AppState.Settings;

import app.stream.StreamSyncHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds only the branch code and the screen object; a list gets its own instance, built with the
 * code that matches the class of the screen passed in.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Codes 0 to 20 have their own branch; any other value, negative ones included, runs the
     * LanguageSelectActivity branch.
     */
    public final int type;
    /**
     * Typed as Object so one field can hold fragments and activities alike; a code paired with the
     * wrong screen class fails with ClassCastException on the first click, not at construction.
     */
    public final Object target;

    public ItemClickListener(int type, Object context) {
        this.type = type;
        this.target = context;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Most branches do nothing when parent or its adapter is null. Every branch ends with
        // return, so no case falls through to the next.
        switch (type) {
            case 0: // GridFragment
                GridFragment gridFragment = (GridFragment) target;
                if (parent != null && parent.getAdapter() != null) {
                    // The adapter row must implement IBaseStream, or the cast throws; what
                    // selection does is left to the GridFragment subclass.
                    IBaseStream baseStream = (IBaseStream) parent.getAdapter().getItem(position);
                    gridFragment.onStreamSelected(baseStream);
                }
                return;
            case 1: // FavoritesFragment
                FavoritesFragment favoritesFragment = (FavoritesFragment) target;
                if (parent != null && parent.getAdapter() != null) {
                    favoritesFragment.onStreamSelected((IBaseStream) parent.getAdapter().getItem(position));
                }
                return;
            case 2: // ServersFragment
                ServersFragment serversFragment = (ServersFragment) target;
                // Row 0 of this server list is the add-server entry and is never cast to Server;
                // it opens ServerAddActivity.
                if (position == 0) {
                    serversFragment.startActivity(new Intent(App.instance, ServerAddActivity.class));
                } else {
                    Server item = (Server) parent.getAdapter().getItem(position);
                    // A null row, or a domain that Account.isValidUrl rejects, only shows a toast,
                    // and the current client is left as it is.
                    if (item == null || !Account.isValidUrl(item.getDomain())) {
                        serversFragment.showToast("Invalid server.");
                    } else {
                        serversFragment.setProgressVisible(true);
                        // The old client is cleared before createClient builds a new one from the
                        // row's domain, username and password. authenticate then reports to a
                        // SwitchCallback that holds this screen, code 1 and the chosen Server.
                        App.instance.xtreamClient = null;
                        App.instance.createClient(item.getDomain(), item.getUsername(), item.getPassword()).authenticate(item.getUsername(), item.getPassword(), new SwitchCallback(serversFragment, 1, item));
                    }
                }
                return;
            case 3: // MovieListFragment
                MovieListFragment movieFragment = (MovieListFragment) target;
                if (parent != null && parent.getAdapter() != null) {
                    Object itemAt = parent.getAdapter().getItem(position);
                    VodStream stream;
                    // Lists may hold the lighter SimpleVodStream or a full VodStream. A simple one
                    // is wrapped in a new VodStream, so the detail screen always gets a VodStream
                    // under "MOVIE"; any other row type throws ClassCastException.
                    if (itemAt instanceof SimpleVodStream) {
                        stream = new VodStream((SimpleVodStream) itemAt);
                    } else {
                        stream = (VodStream) itemAt;
                    }
                    MovieDetailFragment detailFragment = new MovieDetailFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("MOVIE", stream);
                    detailFragment.S(args);
                    movieFragment.showFragment(detailFragment);
                }
                return;
            case 4: // SeriesListFragment
                SeriesListFragment seriesFragment = (SeriesListFragment) target;
                if (parent != null && parent.getAdapter() != null) {
                    Object itemAt = parent.getAdapter().getItem(position);
                    Series series;
                    // Same wrapping as the movie branch: a SimpleSeries becomes a new Series, a
                    // Series row is passed as is, under the "SERIES" key.
                    if (itemAt instanceof SimpleSeries) {
                        series = new Series((SimpleSeries) itemAt);
                    } else {
                        series = (Series) itemAt;
                    }
                    SeriesFragment seriesFetailFragment = new SeriesFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("SERIES", series);
                    seriesFetailFragment.S(args);
                    seriesFragment.showFragment(seriesFetailFragment);
                }
                return;
            case 5: // SeasonEpisodesFragment
                SeasonEpisodesFragment episodesFeagmnet = (SeasonEpisodesFragment) target;
                if (parent != null && parent.getAdapter() != null) {
                    h.h_2 host = episodesFeagmnet.i();
                    // The whole season's requests are rebuilt on every click, and the clicked
                    // position indexes that list. buildEpisodes must return one entry per adapter
                    // row, in row order, or the wrong episode opens or get() throws. The callback
                    // gets the full list plus the position, with code 5.
                    ArrayList<MediaRequest> requests = (ArrayList<MediaRequest>) episodesFeagmnet.adapter.buildEpisodes(episodesFeagmnet.getSeries().getName(), episodesFeagmnet.getSeries().getPoster());
                    ContinueWatchingDialog.showContinueWatching(host, requests.get(position), new EpisodeCallback(episodesFeagmnet, requests, position, 5));
                }
                return;
            case 6: // SettingsFragment
                SettingsFragment settingsFragment = (SettingsFragment) target;
                if (parent != null && parent.getAdapter() != null) {
                    Object itemAt = parent.getAdapter().getItem(position);
                    // Items that are not GeneralCategoryItem, and keys not listed here, are
                    // ignored. "switch_view" and "language" open activities, "feedback" goes to
                    // App, and every other key swaps in a fragment.
                    if (itemAt instanceof GeneralCategoryItem) {
                        switch (((GeneralCategoryItem) itemAt).key) {
                            case "sort_and_hide":
                                settingsFragment.showFragment(new SortAndHideFragment());
                                return;
                            case "parent_lock":
                                settingsFragment.showFragment(new ParentLockFragment());
                                return;
                            case "switch_view":
                                settingsFragment.startActivity(new Intent(settingsFragment.i(), ViewSelectorActivity.class));
                                return;
                            case "account_info":
                                settingsFragment.showFragment(new AccountInfoFragment());
                                return;
                            case "clear_history":
                                settingsFragment.showFragment(new ClearHistoryFragment());
                                return;
                            case "subscription":
                                settingsFragment.showFragment(new SubscriptionFragment());
                                return;
                            case "language":
                                settingsFragment.startActivity(new Intent(settingsFragment.i(), LanguageSelectActivity.class));
                                return;
                            case "feedback":
                                App.instance.openTelegram();
                                return;
                            case "general":
                                settingsFragment.showFragment(new GeneralSettingsFragment());
                                return;
                            default:
                                return;
                        }
                    }
                }
                return;
            case 7: // GridCategoryActivity
                GridCategoryActivity categoryActivity = (GridCategoryActivity) target;
                if (parent != null && parent.getAdapter() != null) {
                    SortedCategory item = (SortedCategory) parent.getAdapter().getItem(position);
                    MixedListAdapter categoryAdapter = categoryActivity.adapter;
                    // The clicked index is stored on the adapter, and notifyDataSetChanged makes
                    // the list rebind its rows with it before the category request starts.
                    categoryAdapter.selectedPosition = position;
                    categoryAdapter.notifyDataSetChanged();
                    // InfoCallback.passwordConfirmed is static and shared by every screen that
                    // uses InfoCallback. It is cleared before each new category request.
                    InfoCallback.passwordConfirmed = false;
                    String name = item.getName();
                    StreamSyncHelper callback = new StreamSyncHelper(categoryActivity, 2, item);
                    // The category name alone decides the adult flag through AdultFilter.isAdult.
                    // The StreamSyncHelper built with code 2 holds this activity and the clicked
                    // category for InfoCallback.request.
                    InfoCallback.request(categoryActivity, AdultFilter.isAdult(name), callback);
                }
                return;
            case 8: // ServersActivity
                ServersActivity serversActivity = (ServersActivity) target;
                if (position == 0) {
                    serversActivity.startActivity(new Intent(App.instance, ServerAddActivity.class));
                } else {
                    Server item = (Server) parent.getAdapter().getItem(position);
                    if (item == null || !Account.isValidUrl(item.getDomain())) {
                        serversActivity.showToast("Invalid server.");
                    } else {
                        serversActivity.setProgressVisible(true);
                        App.instance.xtreamClient = null;
                        // Same switch as code 2, but SwitchCallback gets code 5 with this
                        // activity; the four server branches pass 1, 5, 9 and 13.
                        App.instance.createClient(item.getDomain(), item.getUsername(), item.getPassword()).authenticate(item.getUsername(), item.getPassword(), new SwitchCallback(serversActivity, 5, item));
                    }
                }
                return;
            case 9: // MoviesActivity
                MoviesActivity moviesActivity = (MoviesActivity) target;
                if (parent != null && parent.getAdapter() != null) {
                    Object itemAt = parent.getAdapter().getItem(position);
                    VodStream stream;
                    if (itemAt instanceof SimpleVodStream) {
                        stream = new VodStream((SimpleVodStream) itemAt);
                    } else {
                        stream = (VodStream) itemAt;
                    }
                    // The adult flag is cleared on the object that is handed over. For a VodStream
                    // row, that object is the same one the adapter holds, so the row changes too.
                    stream.setIsAdult(0);
                    // The intent carries no extras, so the movie travels through the static field.
                    // It is set before startActivity so it is in place when the new activity
                    // starts.
                    SingleMovieActivity.currentMovie = stream;
                    moviesActivity.startActivity(new Intent(moviesActivity, SingleMovieActivity.class));
                }
                return;
            case 10: // SeriesActivity
                SeriesActivity seriesActivity = (SeriesActivity) target;
                if (parent != null && parent.getAdapter() != null) {
                    Object itemAt = parent.getAdapter().getItem(position);
                    // Same hand-over as the movie branch: the series, wrapped when it is a
                    // SimpleSeries, goes into the static currentSeries before the activity starts.
                    SingleSeriesActivity.currentSeries = itemAt instanceof SimpleSeries ? new Series((SimpleSeries) itemAt) : (Series) itemAt;
                    seriesActivity.startActivity(new Intent(seriesActivity, SingleSeriesActivity.class));
                }
                return;
            case 11: // SeasonsFragment
                SeasonsFragment seasonsFragment = (SeasonsFragment) target;
                if (parent != null && parent.getAdapter() != null) {
                    h.h_2 host = seasonsFragment.i();
                    // Same flow as code 5, built from episodeAdapter, with callback code 6 in
                    // place of 5.
                    ArrayList<MediaRequest> requests = (ArrayList<MediaRequest>) seasonsFragment.episodeAdapter.buildEpisodes(seasonsFragment.getSeries().getName(), seasonsFragment.getSeries().getPoster());
                    ContinueWatchingDialog.showContinueWatching(host, requests.get(position), new EpisodeCallback(seasonsFragment, requests, position, 6));
                }
                return;
            case 12: // BaseListActivity
                BaseListActivity listActivity = (BaseListActivity) target;
                if (parent != null && parent.getAdapter() != null) {
                    SortedCategory item = (SortedCategory) parent.getAdapter().getItem(position);
                    MixedListAdapter categoryAdapter = listActivity.adapter;
                    categoryAdapter.selectedPosition = position;
                    categoryAdapter.notifyDataSetChanged();
                    InfoCallback.passwordConfirmed = false;
                    String name = item.getName();
                    // Same as code 7, with BaseListActivity as the screen and StreamSyncHelper
                    // code 12.
                    StreamSyncHelper callback = new StreamSyncHelper(listActivity, 12, item);
                    InfoCallback.request(listActivity, AdultFilter.isAdult(name), callback);
                }
                return;
            case 13: // SettingsActivity
                SettingsActivity settingsActivity = (SettingsActivity) target;
                if (parent != null && parent.getAdapter() != null) {
                    // The row is read from sidebarList's adapter, not from parent, so position
                    // must index that sidebar list.
                    GeneralCategoryItem item = (GeneralCategoryItem) settingsActivity.sidebarList.getAdapter().getItem(position);
                    if (item != null) {
                        final String tag = item.key;
                        // These keys differ from the SettingsFragment branch: "account" stands in
                        // for "account_info", "playlist" is added, and "switch_view" and
                        // "language" swap in fragments, not activities. Unlisted keys do nothing.
                        switch (tag) {
                            case "general":
                                settingsActivity.replaceFragment(new GeneralSettingsFragment(), false);
                                return;
                            case "sort_and_hide":
                                settingsActivity.replaceFragment(new SortAndHideFragment(), false);
                                return;
                            case "playlist":
                                settingsActivity.replaceFragment(new PlaylistFragment(), false);
                                return;
                            case "subscription":
                                settingsActivity.replaceFragment(new app.ui3.SubscriptionFragment(), false);
                                return;
                            case "language":
                                settingsActivity.replaceFragment(new LanguageFragment(), false);
                                return;
                            case "account":
                                settingsActivity.replaceFragment(new app.ui3.AccountInfoFragment(), false);
                                return;
                            case "switch_view":
                                settingsActivity.replaceFragment(new SwitchViewFragment(), false);
                                return;
                            case "parent_lock":
                                settingsActivity.replaceFragment(new app.ui3.ParentLockFragment(), false);
                                return;
                            case "clear_history":
                                settingsActivity.replaceFragment(new app.ui3.ClearHistoryFragment(), false);
                                return;
                            case "feedback":
                                App.instance.openTelegram();
                                return;
                            default:
                                return;
                        }
                    }
                }
                return;
            case 14: // SeriesSeasonsActivity
                SeriesSeasonsActivity seasonsActivity = (SeriesSeasonsActivity) target;
                // The "0" prefix turns an empty key into 0 and leaves digits alone, so "3" parses
                // as "03", which is 3. Any non-digit text throws NumberFormatException. This
                // number goes only to the callback.
                int seasonNum = Integer.parseInt("0" + seasonsActivity.currentSeasonKey);
                EpisodeAdapter episodesAdapter = seasonsActivity.episodesAdapter;
                String seriesName = seasonsActivity.series.getName();
                String poster = seasonsActivity.series.getPoster();
                Account account = App.instance.getCurrentAccount();
                // One playable request per episode of the shown season, with its watch progress
                ArrayList<MediaRequest> requests = new ArrayList<>();
                if (account != null) {
                    // Requests follow the adapter's item order, so the clicked position picks the
                    // matching episode; each item is cast to Episode.
                    for (Object o : episodesAdapter.items) {
                        Episode episode = (Episode) o;
                        // The title uses the adapter's own seasonNum. For a series named "Show",
                        // season 2 and episode 5, it reads "Show \ Season 2 \ Episode 5", since
                        // each "\\" in the literal is one backslash.
                        MediaRequest request = new MediaRequest(episode.getId(), seriesName + " \\ Season " + episodesAdapter.seasonNum + " \\ Episode " + episode.getEpisodeNum());
                        // Stream addresses are built from the current account; with no account the
                        // loop is skipped and the list stays empty.
                        request.segments = episode.buildUrls(account);
                        // Blank or whitespace-only posters are skipped, so request.label keeps
                        // whatever MediaRequest starts with.
                        if (poster != null && !poster.trim().isEmpty()) {
                            request.label = poster;
                        }
                        HashMap history = episodesAdapter.episodeHistory;
                        // History is keyed by episode number. Episodes with no entry keep the
                        // default startOffset.
                        if (history != null && history.containsKey(episode.getEpisodeNum())) {
                            // The saved watched seconds become the request's start offset, so
                            // playback can resume from there.
                            request.startOffset = ((EpisodeHistory) episodesAdapter.episodeHistory.get(episode.getEpisodeNum())).getEpisodeWatchedSeconds();
                        }
                        requests.add(request);
                    }
                }
                // This overload of EpisodeCallback also takes the season number parsed above,
                // besides the full list and the position.
                ContinueWatchingDialog.showContinueWatching(seasonsActivity, requests.get(position), new EpisodeCallback(seasonsActivity, seasonNum, requests, position));
                return;
            case 15: // ServersActivity (hub)
                com.garmenix.stb.vhub.activity.ServersActivity serversActivity1 = (com.garmenix.stb.vhub.activity.ServersActivity) target;
                if (position == 0) {
                    serversActivity1.startActivity(new Intent(App.instance, com.garmenix.stb.vhub.activity.ServerAddActivity.class));
                } else {
                    Server item = (Server) parent.getAdapter().getItem(position);
                    if (item == null || !Account.isValidUrl(item.getDomain())) {
                        serversActivity1.showToast("Invalid server.");
                    } else {
                        serversActivity1.setProgressVisible(true);
                        App.instance.xtreamClient = null;
                        // Hub server switch; the add-server row opens the hub ServerAddActivity,
                        // and the callback code is 9.
                        App.instance.createClient(item.getDomain(), item.getUsername(), item.getPassword()).authenticate(item.getUsername(), item.getPassword(), new SwitchCallback(serversActivity1, 9, item));
                    }
                }
                return;
            case 16: // VodCategoryFragment
                VodCategoryFragment fragment1 = (VodCategoryFragment) target;
                if (parent != null && parent.getAdapter() != null) {
                    Object itemAt = parent.getAdapter().getItem(position);
                    // Same wrapping rule as the movie branch; the detail fragment gets the stream
                    // under "VOD" and is shown through navigateTo.
                    VodStream stream = itemAt instanceof SimpleVodStream ?
                            new VodStream((SimpleVodStream) itemAt) : (VodStream) itemAt;

                    VodDetailFragment newf = new VodDetailFragment();
                    Bundle bundl = new Bundle();
                    bundl.putSerializable("VOD", stream);
                    newf.S(bundl);
                    fragment1.navigateTo(newf);
                }
                return;
            case 17: // SeriesCategoryFragment
                SeriesCategoryFragment fragment2 = (SeriesCategoryFragment) target;
                if (parent != null && parent.getAdapter() != null) {
                    Object itemAt = parent.getAdapter().getItem(position);
                    // Here a Series row is kept and anything else is cast to SimpleSeries and
                    // wrapped, so a row of another type throws ClassCastException.
                    Series series = itemAt instanceof Series ? (Series) itemAt : new Series((SimpleSeries) itemAt);

                    SeriesDetailFragment newf = new SeriesDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SERIES", series);
                    newf.S(bundle);
                    fragment2.navigateTo(newf);
                }
                return;
            case 18: // Language option setup
                LanguageFragment languageFragment = (LanguageFragment) target;
                if (parent != null && parent.getAdapter() != null) {
                    // The item comes from languageList's adapter, so position must index that
                    // list; a null item does nothing.
                    LanguageOption item = (LanguageOption) languageFragment.languageList.getAdapter().getItem(position);
                    if (item != null) {
                        Settings preferences = App.instance.getSettings();
                        // apply() stores the locale code under "KEY_LOCALE" and writes it to disk
                        // in the background; the host activity is then finished if there is one
                        // and it is not already finishing.
                        preferences.sharedPreferences.edit().putString("KEY_LOCALE", item.code).apply();
                        if (languageFragment.i() != null && !languageFragment.i().isFinishing()) {
                            languageFragment.i().finish();
                        }
                    }
                }
                return;
            case 19: // PlaylistFragment
                PlaylistFragment serversFragment1 = (PlaylistFragment) target;
                if (parent != null && parent.getAdapter() != null) {
                    Server item = (Server) serversFragment1.serverList.getAdapter().getItem(position);
                    if (item != null) {
                        // Unlike codes 2, 8 and 15, row 0 is read first and must be non-null
                        // before the add-server screen opens.
                        if (position == 0) {
                            serversFragment1.startActivity(new Intent(App.instance, com.garmenix.stb.vhub.activity.ServerAddActivity.class));
                        } else if (!Account.isValidUrl(item.getDomain())) {
                            serversFragment1.showToast("Invalid server.");
                        } else {
                            serversFragment1.setProgressVisible(true);
                            App.instance.xtreamClient = null;
                            // A valid row switches the client as in the other server branches,
                            // with SwitchCallback code 13.
                            App.instance.createClient(item.getDomain(), item.getUsername(), item.getPassword()).authenticate(item.getUsername(), item.getPassword(), new SwitchCallback(serversFragment1, 13, item));
                        }
                    }
                }
                return;
            case 20: // SwitchViewFragment
                SwitchViewFragment switchViewFragment = (SwitchViewFragment) target;
                if (parent != null && parent.getAdapter() != null) {
                    ViewOption item = (ViewOption) parent.getAdapter().getItem(position);
                    if (item != null) {
                        String type = item.key;
                        // The view type is saved before the intent is chosen, so a key other than
                        // "hub", "classic" or "compact" is still stored but starts no activity.
                        App.instance.getSettings().sharedPreferences.edit().putString("KEY_VIEW_TYPE", type).apply();

                        Intent intent = null;
                        switch (type) {
                            case "hub":
                                intent = new Intent(switchViewFragment.i(), MainHubViewActivity.class);
                                break;
                            case "classic":
                                intent = new Intent(switchViewFragment.i(), MainClassicViewActivity.class);
                                break;
                            case "compact":
                                intent = new Intent(switchViewFragment.i(), MainCompactViewActivity.class);
                                break;
                        }

                        if (intent != null) {
                            // NEW_TASK with CLEAR_TASK ends the current task and makes the chosen
                            // main activity the root of a new one, so Back cannot return to
                            // screens of the old view.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            switchViewFragment.startActivity(intent);
                        }
                    }
                }
                return;
            default: // LanguageSelectActivity
                LanguageSelectActivity selectActivity = (LanguageSelectActivity) target;
                if (parent != null && parent.getAdapter() != null) {
                    LanguageOption option = (LanguageOption) parent.getAdapter().getItem(position);
                    // A null option closes the screen without setting a result.
                    if (option == null) {
                        selectActivity.finish();
                    } else {
                        Settings preferences = App.instance.getSettings();
                        preferences.sharedPreferences.edit().putString("KEY_LOCALE", option.code).apply();
                        // RESULT_OK is set only after the locale is saved, so the caller can tell
                        // that a language was chosen, not just that the screen closed.
                        selectActivity.setResult(Activity.RESULT_OK);
                        selectActivity.finish();
                    }
                }
                return;
        }
    }
}
