/*
 * Runs the live TV screen: a category list, a stream list, an EPG grid for the chosen stream and a
 * MediaView player that can switch between mini and full screen. Picking a category goes to one of
 * several loaders. These are recent via the API client, favourites via the sync helper, all and
 * new via background repository queries, or a per-category Xtream request. Results reach
 * populateStreams, which fills the stream adapter and may auto-click a channel held in
 * App.instance.pendingStreamId. The key, back and info-panel methods share currentStream, the
 * adapters and hideHandler, and in full screen the remote keys change channel, show a five-second
 * info panel and toggle favourites.
 */
package com.garmenix.stb.vhub.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.list.ContentAdapter;
import app.list.MixedListAdapter;

import app.browse.BoolResultListener;
import app.browse.DismissHandler;
import app.browse.SwitchCallback;

import com.calroria.mediaview.MediaView;
import com.calroria.xtream.api.model.Epg;
import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.ApiRequestTask;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.App;
import com.garmenix.stb.custom.EmptyView;
import com.garmenix.stb.custom.ServerView;

import ui.dialog.ChannelNumberDialog;

import app.dispatch.ResultDispatcher;

import e.h_2;

import f.a_2;

import app.hub.BaseListActivity;
import app.hub.LiveStreamsClickListener;
import app.hub.LiveStreamsDelayedClickRunnable;
import app.hub.LiveStreamsFocusListener;
import app.hub.LiveStreamsItemClickListener;
import app.hub.LiveStreamsItemSelectedListener;
import app.hub.LiveStreamsLoadCallback;
import app.hub.LiveStreamsRunnable;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ListResultListener;
import app.listeners.MultiCallback;

import org.ora.player.R;

import app.xtream.store.Account;
import app.xtream.store.ContentQuery;
import app.xtream.store.StreamRepository;

import ub.a0_2;

public class LiveStreamsActivity extends BaseListActivity {

    public ListView streamList;

    /**
     * Row adapter for the stream list; its items list and selectedId are read directly by
     * populateStreams, selectNextStream and onKeyDown.
     */
    public MixedListAdapter streamAdapter;

    public ContentAdapter epgAdapter;

    public GridView epgGrid;

    public MediaView player;

    /**
     * The stream now playing. updateFavoriteIcon returns early while it is null, and showInfoPanel
     * and the full-screen ENTER handling read its name, icon and ids.
     */
    public LiveStream currentStream;

    public TextView streamNameView;

    public TextView epgStatusView;

    public View controllerLayout;

    public ImageView logoView;

    public ImageView catchupIcon;

    public ImageView favoriteButton;

    public TextView epgStreamNameView;

    public TextView epgNameView;

    public TextView epgTimeView;

    public ProgressBar epgProgress;

    public Handler handler;

    public final h_2 editor = (h_2) q(
        new a_2(1),
        new MultiCallback(9, this)
    );

    /**
     * Marks that no channel is pending in App.instance.pendingStreamId; populateStreams writes it
     * back after each load, so a pending id is acted on at most once.
     */
    public static final int NO_STREAM_ID = 0;
    public EmptyView emptyView;

    /**
     * Holds the handler for the pending auto-hide action. showInfoPanel and onKeyDown both clear
     * its queue before replacing it, so only the newest handler has a hide action waiting.
     */
    public Handler hideHandler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final int layoutId = R.layout.activity_live_streams_2;

        setContentView(layoutId);

        player = findViewById(R.id.mediaView);
        streamList = findViewById(R.id.listStreams);
        emptyView = findViewById(R.id.emptyView);
        // Retry on the empty view uses LiveStreamsClickListener index 0; the buttons below use 1
        // to 6 of the same class.
        emptyView.setRetryListener(new LiveStreamsClickListener(this, 0));
        streamNameView = findViewById(R.id.txtStreamName);
        epgStatusView = findViewById(R.id.txtEpgStatus);
        epgGrid = findViewById(R.id.gridEpg);

        controllerLayout = findViewById(R.id.layoutController);
        logoView = findViewById(R.id.epgLogo);
        catchupIcon = findViewById(R.id.epgCatchup);

        favoriteButton = findViewById(R.id.btnFavorite);
        favoriteButton.setOnClickListener(new LiveStreamsClickListener(this, 1));

        View aspectRatioButton = findViewById(R.id.btnRatio);
        aspectRatioButton.setOnClickListener(new LiveStreamsClickListener(this, 2));

        View videoSettingsButton = findViewById(R.id.btnVideoSettings);
        videoSettingsButton.setOnClickListener(new LiveStreamsClickListener(this, 3));

        epgStreamNameView = findViewById(R.id.epgStreamName);
        epgNameView = findViewById(R.id.epgName);
        epgTimeView = findViewById(R.id.epgTime);
        epgProgress = findViewById(R.id.epgProgress);

        ServerView btnServers = findViewById(R.id.btnServers);
        btnServers.setOnClickListener(new LiveStreamsClickListener(this, 4));

        View btnSettings = findViewById(R.id.btnSettings);
        btnSettings.setOnClickListener(new LiveStreamsClickListener(this, 5));

        View btnSearch = findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new LiveStreamsClickListener(this, 6));

        // Focus, click and selection listeners are the same classes used for the EPG grid below,
        // told apart by index: 1, 1 and 0 here, 0, 1 and 0 there.
        streamList.setOnFocusChangeListener(new LiveStreamsFocusListener(this, 1));
        streamList.setOnItemClickListener(new LiveStreamsItemClickListener(this, 1));
        streamList.setOnItemSelectedListener(new LiveStreamsItemSelectedListener(this, 0));

        // The adapter is created only when none exists and starts empty; populateStreams later
        // swaps in the loaded items.
        if(streamAdapter == null) {
            streamAdapter = new MixedListAdapter(
                this,
                new ArrayList<>(),
                R.layout.item_live_stream_2
            );

            streamList.setAdapter(streamAdapter);
        }

        // The EPG adapter starts empty; showInfoPanel later asks it for the entry now playing
        // through findNowPlaying.
        epgAdapter = new ContentAdapter(this, new ArrayList<>(), 0);

        epgGrid.setOnFocusChangeListener(new LiveStreamsFocusListener(this, 0));
        epgGrid.setOnItemSelectedListener(new LiveStreamsItemSelectedListener(this, 1));
        epgGrid.setOnItemClickListener(new LiveStreamsItemClickListener(this, 0));
        epgGrid.setAdapter(epgAdapter);

        // Keeps the display awake while this screen is showing video.
        player.setKeepScreenOn(true);

        player.setMediaViewListener(new BoolResultListener(2, this));

        // getInstance is given this activity; onKeyDown forwards keys to the same dialog.
        ChannelNumberDialog.getInstance(this)
            .setOnDismissListener(new DismissHandler(2, this));

        // Loads categories and favourites last, after every view and adapter above exists.
        onUserChanged();
    }

    @Override
    public final void onFavoriteLoad(Intent intent) {
        // A favourites reload can change whether currentStream is a favourite, so the heart icon
        // is refreshed.
        updateFavoriteIcon();
    }

    /**
     * Static so load callbacks can pass the activity in. It sets the items, clears the list
     * selection with -1, re-marks the playing stream and clicks a pending channel if one is in the
     * list. It then resets the pending id, queues a LiveStreamsRunnable after 100 ms and updates
     * the empty view from the new item count.
     */
    public static void populateStreams(LiveStreamsActivity activity, List<SimpleLiveStream> streams) {
        activity.streamAdapter.setItems(streams);
        activity.streamAdapter.setSelectedPosition(-1);

        if (activity.currentStream != null) {
            // selectedId is matched by stream id rather than row, so the playing channel stays
            // marked even if its position changed in the new list.
            activity.streamAdapter.selectedId = activity.currentStream.getStreamId();
            activity.streamAdapter.notifyDataSetChanged();
        }

        // Example: with pendingStreamId 42 and the stream whose getId() is 42 at index 3, row 3 is
        // selected and clicked; with no match nothing is selected, but the id is still cleared
        // below.
        final int channelNum = App.instance.pendingStreamId;

        if(channelNum != NO_STREAM_ID) {

            for (int i = 0; i < streams.size(); i++) {
                SimpleLiveStream stream = streams.get(i);

                if (stream.getId() != channelNum) {
                    continue;
                }

                activity.streamList.setSelection(i);
                // The click is posted rather than run at once, so it fires after this method
                // returns and after setSelection has been applied.
                activity.streamList.post(new LiveStreamsDelayedClickRunnable(activity, i, 0));
                break;
            }

        }

        App.instance.pendingStreamId = NO_STREAM_ID;
        final int SHIFT_DELAY = 100;
        activity.streamList.postDelayed(new LiveStreamsRunnable(activity, 2), SHIFT_DELAY);

        activity.emptyView.showLiveEmpty(
            activity.streamList,
            activity.streamAdapter.getCount()
        );
    }

    @Override
    public final void onUserChanged() {
        final ListView listCategory = findViewById(R.id.listCategory);
        // Live screens always bind the category list with the fixed ACTION_SIMPLE_LIVE_LOADED key,
        // unlike GeneralVodActivity, which takes its key from the intent.
        bindList(
                listCategory,
                "ACTION_SIMPLE_LIVE_LOADED"
        );

        // With a null listener nothing here is called back directly when the favourites arrive.
        App.instance.getStreamSyncHelper().loadFavorites(
                "LIVE",
                null
        );
    }

    @Override
    public final void onCategorySelected(SortedCategory category) {
        // Four reserved ids are checked before the generic path: recent, fav, all and new. Any
        // other id, and a blank one, goes to loadStreamsByCategory.
        if (category.getCategoryId().equals("recent")) {

            Account account = App.instance.getCurrentAccount();

            // With no current account there is nothing to request, so the user is told and the
            // screen closes.
            if (account == null) {
                showToast("No server selected");
                finish();
                return;
            }

            setProgressVisible(true);

            ApiClient apiClient = App.instance.getApiClient();
            // The request carries the account name and request kind 4, and ResultDispatcher 21
            // receives the result.
            apiClient.execute(
                    new ApiRequestTask(
                            apiClient,
                            account.name,
                            new ResultDispatcher(21, this),
                            4
                    )
            );

            return;
        }

        if (category.getCategoryId().equals("fav")) {

            // Favourites show no progress indicator, and this load passes a listener, unlike the
            // one in onUserChanged.
            App.instance.getStreamSyncHelper().loadFavorites(
                "LIVE",
                new ListResultListener(this, 1)
            );

            return;
        }

        if (category.getCategoryId().equals("all")) {

            setProgressVisible(true);

            StreamRepository repository = App.instance.getStreamRepository();
            LiveStreamsLoadCallback callback = new LiveStreamsLoadCallback(this, 0);
            // all runs ContentQuery kind 5 with callback 0, and new below runs kind 6 with
            // callback 1; runInBackground runs the query and hands its result to the callback.
            StreamRepository.runInBackground(
                    this,
                    new ContentQuery(repository, 5),
                    callback
            );

            return;
        }

        if (category.getCategoryId().equals("new")) {

            setProgressVisible(true);

            StreamRepository repository = App.instance.getStreamRepository();
            LiveStreamsLoadCallback callback = new LiveStreamsLoadCallback(this, 1);
            StreamRepository.runInBackground(
                    this,
                    new ContentQuery(repository, 6),
                    callback
            );

            return;
        }

        // Select by category
        loadStreamsByCategory(
                category.getCategoryId(),
                category.getName()
        );
    }

    /**
     * Red heart when the sync helper has currentStream's getId() cached under LIVE, white
     * otherwise.
     */
    public final void updateFavoriteIcon() {
        if (currentStream == null) {
            return;
        }

        if (App.instance.getStreamSyncHelper().hasCachedStream(currentStream.getId(), "LIVE")) {
            favoriteButton.setImageResource(R.drawable.ic_favorite_red);

        } else {
            favoriteButton.setImageResource(R.drawable.ic_favorite_white);
        }
    }

    public final void loadStreamsByCategory(String categoryId, String groupName) {
        // A null or blank id falls back to the category list's selected item, taking both its id
        // and its name. If nothing is selected the call stops before the progress indicator is
        // shown.
        if (categoryId == null || categoryId.trim().isEmpty()) {
            SortedCategory group = (SortedCategory) listView.getSelectedItem();

            if (group == null) {
                return;
            }

            categoryId = group.getCategoryId();
            groupName = group.getName();
        }

        setProgressVisible(true);

        // SwitchCallback receives index 8 and the group name along with the loaded streams.
        App.instance.getXtreamClient()
            .loadLiveStreams(
                categoryId,
                new SwitchCallback(this, 8, groupName)
            );
    }

    /**
     * Moves one row further down the list and clicks it, stopping at the last row; returns at once
     * when there are no items. Example: with 10 items, position 8 gives 9. At position 9, next is
     * 10, which is clamped to 9, so the last channel is clicked again.
     */
    public final void selectNextStream() {
        if(streamAdapter == null) {
            return;
        }

        if(streamAdapter.items == null) {
            return;
        }

        if(streamAdapter.items.isEmpty()) {
            return;
        }

        final int current = streamList.getSelectedItemPosition();
        int next = current + 1;

        if(next >= streamAdapter.items.size() - 1) {
            next = streamAdapter.items.size() - 1;
        }

        streamList.setSelection(next);
        streamList.smoothScrollToPosition(next);
        // A click with a null view still fires the list's item-click listener for that row, as a
        // real press would.
        streamList.performItemClick(null, next, next);
    }

    /**
     * Back leaves one layer at a time: first the controller overlay, then full screen. On
     * touchscreen devices it then closes the screen. On TV it moves the focused list to its first
     * row, or closes the screen if that row is already selected. Returning true consumes the back
     * press.
     */
    @Override
    public final boolean shouldInterceptBack() {

        // Controller Layout is visible
        if(controllerLayout.getVisibility() == View.VISIBLE) {
            controllerLayout.setVisibility(View.GONE);
            return true;
        }

        // MediaView is on Full Screen
        if(player.fullScreen) {
            player.setFullScreen(false);

            final int SHOW_LIST_DELAY = 500;
            // Half a second after leaving full screen, LiveStreamsRunnable 1 is posted on the
            // stream list.
            streamList.postDelayed(new LiveStreamsRunnable(this, 1), SHOW_LIST_DELAY);
            return true;
        }

        // A touchscreen is taken to mean a phone, where back always closes this screen.
        final boolean isPhone = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);

        if(isPhone) {
            finish();
            return false;
        }

        // TV
        if(listView.hasFocus()) {

            // Selected Item is already the first
            if(listView.getSelectedItemPosition() == 0) {
                // Finish activity
                finish();
                return true;
            }

            // Focus the first item
            listView.setSelection(0);

            return true;
        }

        if(streamList.hasFocus()) {

            // Selected Item is already the first
            if(streamList.getSelectedItemPosition() == 0) {
                // Finish activity
                finish();
                return true;
            }

            // Focus the first item
            streamList.setSelection(0);

            return true;
        }

        return false;
    }

    /**
     * Fills and shows the full-screen overlay with the stream name, logo, catchup mark, favourite
     * icon and now-playing EPG, then schedules it to hide after 5 s. Fields are reset to
     * placeholders first, so values from the previous channel never remain when the new one lacks
     * them. In the mini player any pending hide is cancelled and nothing is shown.
     */
    public final void showInfoPanel() {

        // Cancel previous hide action
        if(hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
        hideHandler = null;

        // Disable Feature in Mini Player
        if(!player.fullScreen) {
            return;
        }

        // Clear old data

        epgStreamNameView.setText("---");

        epgNameView.setText("---");

        epgTimeView.setText("---");

        logoView.setImageResource(R.drawable.default_poster);

        favoriteButton.setImageResource(R.drawable.ic_favorite_white);

        catchupIcon.setVisibility(View.GONE);

        epgProgress.setProgress(0);

        epgProgress.setVisibility(View.GONE);

        epgStreamNameView.setText(currentStream.getName());

        // The logo is loaded only for a non-null, non-blank icon URL; otherwise the default poster
        // set above stays.
        if (currentStream.getStreamIcon() != null && !currentStream.getStreamIcon().trim().isEmpty()) {

            a0_2 imageRequest = App.instance.getImageLoader()
                    .d(currentStream.getStreamIcon());

            imageRequest.c = true;

            imageRequest.c(logoView);
        }

        if (currentStream.hasCatchup()) {
            catchupIcon.setVisibility(View.VISIBLE);
        }

        updateFavoriteIcon();

        ContentAdapter adapter = (ContentAdapter) epgAdapter;

        // findNowPlaying returns a pair whose second element is the current Epg entry, or null
        // when none matches.
        final Epg nowPlaying = (Epg) adapter.findNowPlaying()
                .second;

        if (nowPlaying == null) {

            epgNameView.setText(getString(R.string.no_epg_information));

            epgTimeView.setVisibility(View.GONE);

            epgProgress.setVisibility(View.GONE);

        } else {

            epgNameView.setText(nowPlaying.getTitle());

            // Show progress
            epgTimeView.setVisibility(View.VISIBLE);
            // Start and end, as formatted by Epg, are joined with " - " between them.
            epgTimeView.setText(nowPlaying.getFormattedStart() + " " + "-" + " " + nowPlaying.getFormattedEnd());

            epgProgress.setVisibility(View.VISIBLE);

            // The percentage is cast to int, so 37.8 shows as 37.
            epgProgress.setProgress(
                    (int) nowPlaying.getProgressPercentage()
            );
        }

        if (controllerLayout.getVisibility() == View.GONE) {
            controllerLayout.setVisibility(View.VISIBLE);
        }

        // Show video Information for 5 seconds
        hideHandler = new Handler();
        final int HIDE_DELAY = 5000;
        // Runs after 5000 ms unless a later showInfoPanel or full-screen key press clears this
        // handler first.
        hideHandler.postDelayed(new LiveStreamsRunnable(this, 0), HIDE_DELAY);
    }

    /**
     * In full screen every key restarts a 5 s hide timer. Up and channel-up call selectNextStream,
     * down and channel-down click the previous row, and ENTER or center shows the info panel or,
     * if it is already visible, broadcasts a favourite toggle. Other keys, and every key outside
     * full screen, go to the channel number dialog and then to the superclass.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        if(player.fullScreen) {

            // Cancel previous hide action
            if(hideHandler != null) {
                hideHandler.removeCallbacksAndMessages(null);
            }
            hideHandler = null;

            // Add new hide action
            hideHandler = new Handler();
            final int HIDE_DELAY = 5000;
            // This timer uses LiveStreamsRunnable 7, not the index 0 used by showInfoPanel.
            hideHandler.postDelayed(new LiveStreamsRunnable(this, 7), HIDE_DELAY);

            // A long press of ENTER or center toggles the stream as a favourite and consumes the
            // event.
            if (event.isLongPress()) {
                final int key = event.getKeyCode();

                if (key == KeyEvent.KEYCODE_ENTER || key == KeyEvent.KEYCODE_DPAD_CENTER) {
                    App.instance.getStreamSyncHelper()
                        .toggleFavorite(currentStream);
                    return true;
                }

                super.onKeyDown(keyCode, event);
            }

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_CHANNEL_UP:
                case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_UP:

                    // Exceptions from changing channel are printed and the key is still consumed.
                    try {
                        selectNextStream();
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return true;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_CHANNEL_DOWN:
                case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_DOWN:

                    try {

                        if(streamAdapter != null && streamAdapter.items != null && !streamAdapter.items.isEmpty()) {

                            final int current = streamList.getSelectedItemPosition();

                            // Example: position 3 gives 2; position 0 gives -1, which is clamped
                            // to 0, so the first channel is clicked again.
                            int previous = current - 1;
                            if(previous <= 0) {
                                previous = 0;
                            }

                            streamList.setSelection(previous);
                            streamList.smoothScrollToPosition(previous);
                            streamList.performItemClick(null, previous, previous);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return true;

                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:

                    if(controllerLayout.getVisibility() == View.VISIBLE) {
                        Intent intent = new Intent("ora.action.TOGGLE_FAVORITE");
                        // The stream id is sent as a string with the live stream type, and the key
                        // is consumed without opening the panel.
                        intent.putExtra("STREAM_ID", String.valueOf(currentStream.getStreamId()));
                        intent.putExtra("STREAM_TYPE", "STREAM_TYPE_LIVE");
                        sendBroadcast(intent);
                        return true;
                    }

                    showInfoPanel();

                    return true;

                default:
                    break;
            }
        }

        // Receive Channel Number
        ChannelNumberDialog.getInstance(this)
                .dispatchKeyEvent(event);

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        // Release Video Player
        if(!isChangingConfigurations()) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if(player != null) {
            player.sendKeepAlive();
        }
    }
}
