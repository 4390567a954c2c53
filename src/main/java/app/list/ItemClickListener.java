/*
 * Handles clicks for four kinds of row, chosen by kind, with first, second and third cast to the
 * objects that kind expects. Kind 0 changes the selected track in a TrackAdapter and, through the
 * adapter's SubtitlesHolder, starts a subtitle search, turns on the enabled switch, or downloads
 * or clears a subtitle. Kind 1 restarts playback from the continue-watching dialog. Kind 2 drives
 * the classic main menu: it highlights the item, checks for a configured server and swaps in the
 * section for the view's tag; any other kind does the same highlighting for a sidebar and passes
 * the tag to it.
 */
package app.list;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.SubtitleSearchTask;
import com.garmenix.lib.api.SwitchingApiTask;
import com.garmenix.lib.api.model.Subtitle;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.PlayerSubtitlesActivity;
import com.garmenix.stb.activity.ReplayActivity;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;

import app.ui.base.BaseFragment;
import app.browse.ActionCallback;
import app.browse.FavoritesFragment;
import app.browse.LiveFragment;
import app.browse.MenuFragment;
import app.browse.SearchFragment;
import app.browse.ServersFragment;
import app.ui3.ApiResultCallback;
import ui.dialog.ContinueWatchingDialog;
import ui.dialog.ContinueWatchingCallback;
import ui.listeners.SubtitlesHolder;
import app.mediaview.MediaRequest;
import app.mediaview.TrackInfo;
import movies.MovieListFragment;
import series.SeriesListFragment;
import options.SettingsFragment;
import app.listeners.SidebarActivity;
import app.xtream.store.Account;

import java.io.File;
import java.io.Serializable;

import org.ora.player.R;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 track row, 1 continue-watching dialog, 2 classic menu item,
     * any other value sidebar item.
     */
    public final int kind;
    /**
     * The three payload objects are cast in onClick to the types the kind expects; a mismatch
     * throws ClassCastException on click.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ItemClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final TrackAdapter adapter = (TrackAdapter) this.first;
                final TrackViewHolder holder = (TrackViewHolder) this.second;
                final TrackInfo track = (TrackInfo) this.third;
                // Clicking the already selected row does nothing; otherwise the clicked index
                // becomes selectedIndex before the holder's mode is handled.
                if (holder.b() != adapter.selectedIndex) {
                    adapter.selectedIndex = holder.b();
                    adapter.a.b();
                    SubtitlesHolder subtitlesHolder = adapter.listener;
                    if (subtitlesHolder != null) {
                        PlayerSubtitlesActivity activity = subtitlesHolder.activity;
                        // The holder's mode picks the reaction: 0 searches subtitles for this
                        // track's language, 1 clears the selection in the activity's oraAdapter
                        // and turns on enabledSwitch, any other value downloads or clears a
                        // subtitle.
                        switch (subtitlesHolder.mode) {
                            case 0: {
                                // The language is the first three characters of the display name,
                                // lowercased, e.g. "English" gives "eng"; a name shorter than
                                // three characters throws StringIndexOutOfBoundsException.
                                final String lang = track.getDisplayName().substring(0, 3).toLowerCase();
                                activity.setProgressVisible(true);
                                // A non-blank episode name marks the search as "tv", otherwise
                                // "movie".
                                String subType = activity.episodeName != null && !activity.episodeName.trim().isEmpty() ? "tv" : "movie";
                                ApiClient apiClient = App.instance.getApiClient();
                                // Null stream name, id and episode name are sent as empty strings.
                                String streamName = activity.streamName == null ? "" : activity.streamName;
                                String tmdbId = activity.tmdbId == null ? "" : activity.tmdbId;
                                String episodeName = activity.episodeName == null ? "" : activity.episodeName;
                                ApiResultCallback callback = new ApiResultCallback(2, activity);
                                apiClient.execute(new SubtitleSearchTask(apiClient, streamName, tmdbId, episodeName, lang, subType, callback));
                                break;
                            }
                            case 1: {
                                TrackAdapter oraAdapter = activity.oraAdapter;
                                oraAdapter.selectedIndex = -1;
                                oraAdapter.a.b();
                                activity.enabledSwitch.setChecked(true);
                                break;
                            }
                            default: {
                                // A String payload only clears the selection in the activity's
                                // subtitleAdapter; any other payload is cast to Subtitle, so it
                                // must be one.
                                Serializable payload = track.payload;
                                if (payload instanceof String) {
                                    TrackAdapter subtitleAdapter = activity.subtitleAdapter;
                                    subtitleAdapter.selectedIndex = -1;
                                    subtitleAdapter.a.b();
                                    break;
                                }
                                activity.setProgressVisible(true);
                                ApiClient apiClient = App.instance.getApiClient();
                                String downloadLink = ((Subtitle) payload).getSubDownloadLink();
                                // The download task gets the subtitle's link and the activity's
                                // cache directory, and reports to an ActionCallback carrying the
                                // picked track.
                                File cacheDir = activity.getCacheDir();
                                ActionCallback callback = new ActionCallback(activity, 9, track);
                                apiClient.execute(new SwitchingApiTask(apiClient, downloadLink, callback, cacheDir, 6));
                                break;
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                Dialog dialog = (ContinueWatchingDialog) this.first;
                MediaRequest request = (MediaRequest) this.second;
                ContinueWatchingCallback callback = (ContinueWatchingCallback) this.third;
                // Zeroing the offset makes the player start from the beginning; the player is
                // opened before the dialog is dismissed.
                request.startOffset = 0L;
                callback.openPlayer();
                dialog.dismiss();
                return;
            }
            case 2: {
                MainClassicViewActivity activity = (MainClassicViewActivity) this.first;
                View indicator = (View) this.second;
                String menuTag = (String) this.third;
                // After clearIndicators, only the clicked item's indicator stays visible.
                activity.clearIndicators();
                indicator.setVisibility(View.VISIBLE);
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                // menuTag is stored on the menu layout before any section change or early return.
                activity.menuLayout.setTag(menuTag);
                Object viewTag = view.getTag();
                // The clicked view's tag names the section; a null or blank tag stops after the
                // highlight.
                if (viewTag != null && !viewTag.toString().trim().isEmpty()) {
                    Account account = App.instance.getCurrentAccount();
                    String serverUrl;
                    // With no current account, or one whose server URL is null or blank, every
                    // section except "settings" shows a toast and opens ServersFragment instead.
                    if ((account == null || (serverUrl = account.serverUrl) == null || serverUrl.trim().isEmpty()) && !viewTag.toString().equals("settings")) {
                        activity.showToast(activity.getString(R.string.no_playlist_selected));
                        activity.replaceFragment(new ServersFragment(), false);
                        return;
                    }
                    // Tagged calls still pending on the Xtream client are cancelled before the
                    // section changes.
                    if (App.instance.getXtreamClient() != null) {
                        App.instance.getXtreamClient().cancelTaggedCalls();
                    }
                    String section = viewTag.toString();
                    switch (section) {
                        case "settings":
                            activity.replaceFragment(new SettingsFragment(), false);
                            break;
                        case "movies":
                            activity.replaceFragment(new MovieListFragment(), false);
                            // Opening movies also calls requestInAppReview.
                            activity.requestInAppReview();
                            break;
                        case "search":
                            // Search opens with the pending category set to "all".
                            App.instance.pendingCategoryId = "all";
                            activity.replaceFragment(new SearchFragment(), false);
                            break;
                        case "series":
                            activity.replaceFragment(new SeriesListFragment(), false);
                            break;
                        case "list":
                            activity.replaceFragment(new FavoritesFragment(), false);
                            break;
                        case "replay": {
                            // Replay opens a separate activity, passing a black background
                            // resource as BACKGROUND_RES.
                            Intent intent = new Intent(activity, ReplayActivity.class);
                            intent.putExtra("BACKGROUND_RES", R.mipmap.background_black);
                            activity.startActivity(intent);
                            break;
                        }
                        case "live":
                            activity.replaceFragment(new LiveFragment(), false);
                            break;
                        case "servers":
                            activity.replaceFragment(new ServersFragment(), false);
                            break;
                        default: {
                            // Any other tag is handed to the first fragment of the list reached
                            // through the activity, via onMenuViewReady, only when that fragment
                            // is a BaseFragment.
                            h1.s_2 fragment = (h1.s_2) activity.s().c.t().get(0);
                            if (fragment instanceof BaseFragment) {
                                ((MenuFragment) fragment).onMenuViewReady(view);
                            }
                            break;
                        }
                    }
                }
                return;
            }
            default: {
                // Sidebar items repeat the highlight, focus and tag steps, then pass any non-blank
                // view tag to onMenuItemSelected with no account check.
                SidebarActivity sidebar = (SidebarActivity) this.first;
                View indicator = (View) this.second;
                String menuTag = (String) this.third;
                sidebar.clearSelection();
                indicator.setVisibility(View.VISIBLE);
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                sidebar.menuContainer.setTag(menuTag);
                Object viewTag = view.getTag();
                if (viewTag != null && !viewTag.toString().trim().isEmpty()) {
                    sidebar.onMenuItemSelected(viewTag.toString());
                }
                return;
            }
        }
    }
}
