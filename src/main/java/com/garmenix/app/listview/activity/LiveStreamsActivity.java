/*
 * Live TV screen with a category grid, a channel grid, an EPG grid and a media view that can go
 * full screen. Picking a category loads either the "recent" list or that category's streams. In
 * full screen, dispatchKeyEvent and handleKey turn remote keys into channel changes, an info panel
 * on a timer, and favorite toggling. Back keys step out of the panel, then full screen, then the
 * grids, in that order. Favorite state comes through a receiver that is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.garmenix.app.listview.activity;

import adapters.ChannelAdapter;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import api.ApiClient;
import api.RecentCallback;

import callbacks.CategoryCallback;
import callbacks.MediaActionListener;

import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.Epg;
import com.calroria.xtream.api.model.LiveStream;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.player.framework.view.mediaview.TvMediaView;

import common.BaseChannelActivity;
import common.DelayedRunnable;
import common.FocusListener;
import common.ItemClickListener;
import common.ItemSelectedListener;

import compat.ReceiverCompat;

import config.ServerConfig;

import core.RecentLoader;

import java.util.ArrayList;

import receivers.FavoriteReceiver;

import ui.DialogHelper;

public class LiveStreamsActivity extends BaseChannelActivity {
    public TvMediaView mediaView;
    public TextView headerView;
    public GridView channelList;
    public GridView epgList;
    public View infoPanel;
    public TextView nameView;
    public TextView subtitleView;
    public ImageView iconView;
    public ImageView catchupIcon;
    public ImageView favoriteIcon;
    public TextView epgTitleView;
    public TextView epgTimeView;
    public ProgressBar epgProgress;
    public View emptyView;

    public ChannelAdapter channelAdapter;
    public ChannelAdapter epgAdapter;
    public LiveStream currentStream;
    public Handler hideHandler;
    /**
     * Set to 1 when the last chosen category name passes isAdultCategory, and 0 otherwise; the
     * "recent" category leaves it unchanged.
     */
    public int adultFilter;

    /**
     * Created with the field so that the same instance is registered in onCreate and unregistered
     * in onDestroy.
     */
    public final FavoriteReceiver favoriteReceiver = new FavoriteReceiver(12, this, false);
    /**
     * Handler that holds the delayed info-panel runnable; showChannelInfo cancels it and replaces
     * it on every call.
     */
    public Handler uiHandler;

    /**
     * True from a long press on center or enter in full screen until that key is released.
     */
    private boolean longPressConsumed;

    @Override
    public final void onCategorySelected(BaseCategory category) {
        String categoryId;

        categoryId = category.getCategoryId();
        // The pseudo-category id "recent" is fetched per user from the API service instead of by
        // category id, and the method returns before adultFilter is touched.
        if (categoryId.equals("recent"))
        {
            ApiClient api;
            String username;
            RecentLoader loader;

            showLoading(true);
            ServerConfig config = App.instance.getComponent().getConfig();
            api = App.instance.getApi();
            username = config.username;
            loader = new RecentLoader(this, 12);
            // The request runs asynchronously after showLoading(true), and RecentCallback with the
            // RecentLoader receives the result.
            api.service.fetchRecent(username).enqueue(new RecentCallback(api, loader, 12));
            return;
        }

        this.adultFilter = this.isAdultCategory(category.getCategoryName()) ? 1 : 0;
        String categoryId2 = category.getCategoryId();
        String categoryName2 = category.getCategoryName();
        showLoading(true);
        // Streams for the category arrive through CategoryCallback, which also gets the category
        // name.
        App.instance.getStreams().fetchStreams(categoryId2, new CategoryCallback(this, categoryName2, 4));
    }


    public final void updateFavoriteIcon() {
        // Favorites are keyed by the "live-streams" group and the stream id as text, the same
        // group that onCreate loads; currentStream must already be set.
        boolean isFavorite = App.instance.getFavorites().isFavorite("live-streams", this.currentStream.getId().toString());
        favoriteIcon.setImageResource(isFavorite ? R.drawable.icon_favorite_fill : R.drawable.icon_favorite);
    }


    public final void updateEmptyView() {
        // An empty adapter shows the no-channels view, and any items hide it.
        if (this.channelAdapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else if (this.channelAdapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when back was used up. The order matters: an open info panel closes before full
     * screen is left, and full screen is left before any grid reacts.
     */
    public final boolean handleBack() {
        if (infoPanel.getVisibility() == View.VISIBLE) {
            infoPanel.setVisibility(View.GONE);
            return true;
        }
        if (this.mediaView.fullScreen) {
            this.mediaView.setFullScreen(false);
            // Half a second after leaving full screen, DelayedRunnable with code 4 runs on the
            // channel grid's queue.
            channelList.postDelayed(new DelayedRunnable(this, 4), 500L);
            return true;
        } else if (categoryList.hasFocus()) {
            // In a focused grid, back first jumps to the top item and finishes the activity only
            // when already there; for example, item 5 goes to 0, and a second back closes.
            if (categoryList.getSelectedItemPosition() == 0) {
                finish();
            } else {
                categoryList.setSelection(0);
            }
            return true;
        } else if (this.channelList.hasFocus()) {
            if (this.channelList.getSelectedItemPosition() == 0) {
                finish();
            } else {
                this.channelList.setSelection(0);
            }
            return true;
        } else {
            // Returning false lets dispatchKeyEvent pass back to default handling.
            return false;
        }
    }


    /**
     * Returns true when the key was used in full screen. In every other case the event is also
     * forwarded to the DialogHelper dialog, and false is returned so normal dispatch continues.
     */
    public final boolean handleKey(KeyEvent keyEvent) {
        if (this.mediaView.fullScreen) {
            // In full screen, up keys move to the next channel and down keys to the previous one.
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    Intent intent;
                    // With the info panel open, center or enter broadcasts a favorite toggle for
                    // the current stream id marked as live; with the panel closed, the same key
                    // opens it.
                    if (infoPanel.getVisibility() == View.VISIBLE) {
                        intent = new Intent("ora.action.TOGGLE_FAVORITE");
                        intent.putExtra("STREAM_ID", this.currentStream.getStreamId().toString());
                        intent.putExtra("STREAM_TYPE", "STREAM_TYPE_LIVE");
                        sendBroadcast(intent);
                        return true;
                    }
                    this.showChannelInfo();
                        return true;
                case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_UP:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_CHANNEL_UP:
                    try {
                        this.selectNextChannel();
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Failures while changing channel are printed, and the key still counts as
                        // handled.
                        return true;
                    }
                case KeyEvent.KEYCODE_CHANNEL_DOWN:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_DOWN:
                    try {
                        if (this.channelAdapter != null && this.channelAdapter.items != null && this.channelAdapter.items.size() != 0) {
                            // Moves one item back and stops at the first: 3 goes to 2, and 0 stays
                            // 0. The item is then selected, scrolled to and clicked as a user
                            // would.
                            int selectedItemPosition = this.channelList.getSelectedItemPosition() - 1;
                            if (selectedItemPosition <= 0) {
                                selectedItemPosition = 0;
                            }
                            this.channelList.setSelection(selectedItemPosition);
                            this.channelList.smoothScrollToPosition(selectedItemPosition);
                            // performItemClick with a null view reaches the ItemClickListener set
                            // on channelList in onCreate, with the position passed as both
                            // position and id.
                            this.channelList.performItemClick(null, selectedItemPosition, selectedItemPosition);
                        }
                        return true;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return true;
                    }
                default:
                    break;
            }
        }
        DialogHelper.getDialog(this).dispatchKeyEvent(keyEvent);
        return false;
    }

    /**
     * Moves one channel forward and stops at the last: with 10 items, 8 goes to 9 and 9 stays 9. A
     * missing or empty adapter does nothing.
     */
    public final void selectNextChannel() {
        if (channelAdapter != null && channelAdapter.items != null && channelAdapter.items.size() != 0) {
            int matchedIndex = channelList.getSelectedItemPosition() + 1;

            if (matchedIndex >= channelAdapter.items.size() - 1) {
                matchedIndex = channelAdapter.items.size() - 1;
            }

            channelList.setSelection(matchedIndex);
            channelList.smoothScrollToPosition(matchedIndex);
            channelList.performItemClick(null, matchedIndex, matchedIndex);
        }
    }


    public final void showChannelInfo() {
        if (uiHandler != null) {
            // Cancels the previous delayed runnable, so repeated presses restart the five-second
            // timer instead of stacking timers.
            uiHandler.removeCallbacksAndMessages(null);
        }
        uiHandler = null;

        // Outside full screen nothing is shown, though the old handler has still been dropped
        // above.
        if (!this.mediaView.fullScreen) {
            return;
        }

        // Every field is reset first so that values from the previous channel never linger; for
        // example, a channel without an icon keeps icon_black.
        nameView.setText("---");
        epgTitleView.setText("---");
        epgTimeView.setText("---");
        iconView.setImageResource(R.drawable.icon_black);
        favoriteIcon.setImageResource(R.drawable.icon_favorite);
        catchupIcon.setVisibility(View.GONE);

        epgProgress.setProgress(0);
        epgProgress.setVisibility(View.GONE);

        nameView.setText(currentStream.getName());
        if (!(currentStream.getStreamIcon() == null || currentStream.getStreamIcon().trim().isEmpty())) {
            App.instance.getImageLoader().load(currentStream.getStreamIcon()).into(iconView);
        }

        if (currentStream.hasCatchup())
        {
            catchupIcon.setVisibility(View.VISIBLE);
        }

        updateFavoriteIcon();

        // The second member of the EPG adapter's pair is taken as the current programme, and null
        // means none is known.
        Epg currentProgram = (Epg) epgAdapter.getEpgPair().second;

        if (currentProgram == null) {
            epgTitleView.setText("No EPG information available");
            epgTimeView.setVisibility(View.GONE);
            epgProgress.setVisibility(View.GONE);
        } else {
            epgTitleView.setText(currentProgram.getTitle());

            epgTimeView.setVisibility(View.VISIBLE);
            epgTimeView.setText(currentProgram.getFormattedStart() + " - " + currentProgram.getFormattedEnd());

            epgProgress.setVisibility(View.VISIBLE);
            // The percentage is cut to an int, so 42.9 shows as 42.
            epgProgress.setProgress((int) currentProgram.getProgressPercentage());
        }

        if (this.infoPanel.getVisibility() == View.GONE) {
            this.infoPanel.setVisibility(View.VISIBLE);
        }
        this.uiHandler = new Handler();
        // DelayedRunnable with code 1 runs five seconds after the panel is shown.
        this.uiHandler.postDelayed(new DelayedRunnable(this, 1), 5000L);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        try
        {
            // A long press on center or enter in full screen toggles the current stream's favorite
            // directly and marks the press, so its release is not treated as a normal press.
            if (event.isLongPress()) {
                int keyCode = event.getKeyCode();
                if (mediaView.fullScreen && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    longPressConsumed = true;
                    App.instance.getFavorites().toggleFavorite(currentStream);
                    return true;
                }
            }
            // Only key releases go on to the back and handleKey handling; presses and repeats use
            // default dispatch.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return super.dispatchKeyEvent(event);
            }
            // The release that ends a long press already handled is consumed.
            if (longPressConsumed && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                    || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                longPressConsumed = false;
                return true;
            }
            // Back is consumed when handleBack uses it; otherwise it goes to default handling.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (!handleBack()) {
                    return super.dispatchKeyEvent(event);
                }
                return true;
            } else if (handleKey(event)) {
                return true;
            }
        } catch (Exception exception) {
        }
        // Any exception in the steps above is ignored, and the event goes to default dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livestreams_activity);

        mediaView = (TvMediaView) findViewById(R.id.media_view);
        channelList = (GridView) findViewById(R.id.list_view);
        emptyView = findViewById(R.id.no_channels_view);
        headerView = (TextView) findViewById(R.id.header_view);
        subtitleView = (TextView) findViewById(R.id.subtitle_view);
        epgList = (GridView) findViewById(R.id.epg_list_view);
        infoPanel = findViewById(R.id.info_layout);
        iconView = (ImageView) findViewById(R.id.image_view);
        catchupIcon = (ImageView) findViewById(R.id.rewind_view);
        favoriteIcon = (ImageView) findViewById(R.id.fav_view);
        nameView = (TextView) findViewById(R.id.info_view);
        epgTitleView = (TextView) findViewById(R.id.programme_title_view);
        epgTimeView = (TextView) findViewById(R.id.date_text_view);
        epgProgress = (ProgressBar) findViewById(R.id.progress);

        findViewById(R.id.action_btn).setOnClickListener(new com.google.android.material.datepicker.k_2(this, 15));

        // The channel grid's listeners and adapter are built with 1, and the EPG grid's with 0.
        channelList.setOnFocusChangeListener(new FocusListener(this, 1));
        channelList.setOnItemClickListener(new ItemClickListener(this, 1));
        channelList.setOnItemSelectedListener(new ItemSelectedListener(this, 1));

        // The channel adapter is created only when none exists, so an existing one is kept.
        if (channelAdapter == null) {
            channelAdapter = new ChannelAdapter(this, new ArrayList(), 1);
            channelList.setAdapter(channelAdapter);
        }

        epgAdapter = new ChannelAdapter(this, new ArrayList(), 0);
        epgList.setOnFocusChangeListener(new FocusListener(this, 0));
        epgList.setOnItemSelectedListener(new ItemSelectedListener(this, 0));
        epgList.setOnItemClickListener(new ItemClickListener(this, 0));
        epgList.setAdapter(epgAdapter);
        mediaView.setKeepScreenOn(true);

        mediaView.setOnActionListener(new MediaActionListener(this, 1));
        DialogHelper.getDialog(this).setOnDismissListener(new androidx.fragment.app.k_2(this, 3));

        setupGrid((GridView) findViewById(R.id.categories_list_view), 1);

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_FAVORITE_LOAD");

        int version = Build.VERSION.SDK_INT;

        // From API 33 on, registration goes through ReceiverCompat, and before that through the
        // plain call. Both use the application context, which onDestroy unregisters from.
        if (version >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(App.instance, this.favoriteReceiver, filter);
        } else {
            App.instance.registerReceiver(this.favoriteReceiver, filter);
        }
        // Favorites load only after the receiver is registered, so an "ACTION_FAVORITE_LOAD"
        // broadcast sent while loading can be received.
        App.instance.getFavorites().loadFavorites("live-streams");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        mediaView.release();
        App.instance.unregisterReceiver(this.favoriteReceiver);
    }
}
