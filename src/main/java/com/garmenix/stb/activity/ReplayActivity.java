/*
 * Runs the catch-up channel browser: a category list, a stream list, an EPG grid and a media view,
 * with a timed info overlay shown while playing full screen. Categories are fetched in onCreate,
 * and the indexed listener objects route list focus, selection and clicks back into this activity.
 * Full-screen key handling moves through the stream list by selecting a row and firing its click,
 * so playback follows whichever handler the stream list has. Back presses peel off one layer at a
 * time: overlay, then full screen, then list position, then the activity.
 */
package com.garmenix.stb.activity;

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

import com.calroria.mediaview.MediaView;
import com.calroria.xtream.api.model.Epg;
import com.calroria.xtream.api.model.LiveStream;
import com.garmenix.stb.App;

import ub.a0_2;

import ui.dialog.ChannelNumberDialog;

import ui.listeners.EdgeToEdgeActivity;
import ui.listeners.ReplayFetchCallback;
import ui.listeners.ReplayFocusListener;
import ui.listeners.ReplayItemClickListener;
import listeners.ReplayItemSelectedListener;
import ui.listeners.ReplayRunnable;

import java.util.ArrayList;

import org.ora.player.R;

public class ReplayActivity extends EdgeToEdgeActivity
{
    
    public static final int FLAG_NONE = 0b00000000;
    public MediaView mediaView;
    public ListView        streamList, categoryList;
    public MixedListAdapter streamAdapter, categoryAdapter;
    public View emptyLayout;
    public TextView streamNameText , epgStatusText, epgStreamNameText,
            epgNameText, epgTimeText;
    public GridView epgGrid;
    public ContentAdapter epgAdapter;
    
    public ImageView epgLogo, catchupIcon, favoriteButton;
    
    public View controllerLayout;
    public Handler hideHandler, handler;
    public ProgressBar epgProgress;
    
    public LiveStream liveStream;
    
    /**
     * Checks run from the innermost layer outward, so each press undoes one layer. Returning false
     * lets the default back handling run.
     */
    @Override
    public final boolean shouldInterceptBack() {
        if (controllerLayout.getVisibility() == View.VISIBLE) {
            controllerLayout.setVisibility(View.GONE);
            return true;
        }
        // After leaving full screen, a runnable is posted on the stream list half a second later,
        // once the layout has been resized.
        if (mediaView.fullScreen) {
            mediaView.setFullScreen(false);
            streamList.postDelayed(new ReplayRunnable(this, 3), 500);
            return true;
        }
        // The list branches apply only to devices without a touchscreen, where focus moves by
        // remote. The first press jumps to row 0 and a second press at row 0 closes the activity.
        if (categoryList.hasFocus() && !getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {
            if (categoryList.getSelectedItemPosition() == 0) {
                finish();
                return true;
            }
            categoryList.setSelection(0);
            return true;
        }
        if (streamList.hasFocus() && !getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {
            if (streamList.getSelectedItemPosition() == 0) {
                finish();
                return true;
            }
            streamList.setSelection(0);
            return true;
        }
        return false;
    }
    
    @Override
    public final void onSeriesWatchingStatusRequired(Intent intent)
    {
        updateFavoriteIcon();
    }
    
    /**
     * Does nothing until a stream has been assigned. Otherwise the icon is red or white depending
     * on whether the sync helper has the stream cached under the "LIVE" type.
     */
    public final void updateFavoriteIcon() {
        
        if (liveStream == null) {
            return;
        }
        boolean isFav =
                App.instance.getStreamSyncHelper().hasCachedStream(liveStream.getId(),
                        "LIVE");
        if (isFav) {
            favoriteButton.setImageResource(R.drawable.ic_favorite_red);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_favorite_white);
        }
        
    }
    
    /**
     * Moves one row down the stream list, clamped at the last row. With 5 items and row 4
     * selected, min(5, 4) = 4, so the last channel is selected and clicked again. With no
     * selection the position is -1, which gives row 0. performItemClick with a null view runs the
     * list's own item-click listener, as a tap would.
     */
    public final void selectNext() {
        if (streamAdapter == null || streamAdapter.items == null
                || streamAdapter.items.isEmpty()) {
            return;
        }
        
        int pos = Math.min(
                streamList.getSelectedItemPosition() + 1,
                streamAdapter.items.size() - 1);
        
        streamList.setSelection(pos);
        streamList.smoothScrollToPosition(pos);
        streamList.performItemClick(null, pos, pos);
        
    }
    
    public final void showControllerOverlay()
    {
        // Cancels any pending auto-hide first, so repeated calls keep a single hide timer and the
        // 5-second delay restarts from this call.
        if(hideHandler!=null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
        hideHandler = null;
        
        // Outside full screen the overlay is not shown, but the old timer is still cancelled.
        if (!mediaView.fullScreen) {
            return;
        }
        // Resets every field to a placeholder first, so nothing from the previously shown channel
        // survives a missing value. liveStream must be non-null from here on.
        epgStreamNameText.setText("---");
        epgNameText.setText("---");
        epgTimeText.setText("---");
        epgLogo.setImageResource(R.drawable.default_poster);
        favoriteButton.setImageResource(R.drawable.ic_favorite_white);
        catchupIcon.setVisibility(View.GONE);
        epgProgress.setProgress(0);
        epgProgress.setVisibility(View.GONE);
        
        epgStreamNameText.setText(liveStream.getName());
        // The logo is loaded only for a non-blank icon string. Otherwise the default poster set
        // above stays.
        if (liveStream.getStreamIcon() != null && !liveStream.getStreamIcon()
                .trim()
                .isEmpty()) {
            a0_2 request =
                    App.instance.getImageLoader().load(liveStream.getStreamIcon());
            request.c = true;
            request.c(epgLogo);
        }
        
        if (liveStream.hasCatchup()) {
            catchupIcon.setVisibility(View.VISIBLE);
        }
        
        updateFavoriteIcon();
        
        // findNowPlaying returns a pair whose second value is the current programme, or null when
        // the EPG has none. The percentage is truncated by the int cast, so 42.7 shows as 42.
        Epg current = (Epg) epgAdapter.findNowPlaying().second;
        
        if (current == null) {
            epgNameText.setText(getString(R.string.no_epg_information));
            epgTimeText.setVisibility(View.GONE);
            epgProgress.setVisibility(View.GONE);
        } else {
            epgNameText.setText(current.getTitle());
            epgTimeText.setVisibility(View.VISIBLE);
            epgTimeText.setText(current.getFormattedStart() + " - " + current.getFormattedEnd());
            epgProgress.setVisibility(View.VISIBLE);
            epgProgress.setProgress((int) current.getProgressPercentage());
        }
        if (controllerLayout.getVisibility() == View.GONE) {
            controllerLayout.setVisibility(View.VISIBLE);
        }
        // A fresh handler is created so the next call can cancel exactly this hide callback.
        hideHandler = new Handler();
        
        hideHandler.postDelayed(new ReplayRunnable(this, 0), 5000);
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        // Without a selected server there is nothing to load. The activity ends before
        // setContentView, so none of the view fields are assigned.
        if (App.instance.getXtreamClient() == null) {
            showToast("Please select a server");
            finish();
            return;
        }
        
        setContentView(R.layout.activity_replay);
        
        // 0 means no background was passed, and the layout's own background stays.
        int bgRes = getIntent().getIntExtra("BACKGROUND_RES", 0);
        if (bgRes != 0) {
            findViewById(R.id.main).setBackgroundResource(bgRes);
        }
        
        // Find Views
        mediaView = findViewById(R.id.mediaView);
        streamList = findViewById(R.id.listStreams);
        emptyLayout = findViewById(R.id.layoutEmpty);
        categoryList = findViewById(R.id.listCategory);
        streamNameText = findViewById(R.id.txtStreamName);
        epgStatusText = findViewById(R.id.txtEpgStatus);
        epgGrid = findViewById(R.id.gridEpg);
        controllerLayout = findViewById(R.id.layoutController);
        
        epgLogo = findViewById(R.id.epgLogo);
        catchupIcon = findViewById(R.id.epgCatchup);
        favoriteButton = findViewById(R.id.btnFavorite);
        // INVISIBLE rather than GONE keeps these buttons' space in the layout.
        favoriteButton.setVisibility(View.INVISIBLE);
        findViewById(R.id.btnVideoSettings).setVisibility(View.INVISIBLE);
        
        epgStreamNameText = findViewById(R.id.epgStreamName);
        
        epgNameText = findViewById(R.id.epgName);
        epgTimeText = findViewById(R.id.epgTime);
        epgProgress = findViewById(R.id.epgProgress);
        
        categoryList.setOnFocusChangeListener(new ReplayFocusListener(this, 1));
        
        categoryList.setOnItemClickListener(new ReplayItemClickListener(this, 1));
        categoryList.setOnItemSelectedListener(new ReplayItemSelectedListener(this, 0));
        
        // The progress indicator stays up while the category request is in flight. The callback
        // receives this activity to fill the category list.
        setProgressVisible(true);
        App.instance.getXtreamClient().loadLiveCategories(new ReplayFetchCallback(this, 0));
        
        streamList.setOnFocusChangeListener(new ReplayFocusListener(this, 0));
        
        streamList.setOnItemClickListener(new ReplayItemClickListener(this, 0));
        
        streamList.setOnItemSelectedListener(new ReplayItemSelectedListener(this, 1));
        
        // The stream adapter is created only once and starts empty. Its items are the list that
        // selectNext and the down-key branch read for bounds.
        if (streamAdapter == null) {
            
            streamAdapter =
                    new MixedListAdapter(
                            this,
                            new ArrayList<>(),
                            R.layout.item_live_stream_2);
            streamList.setAdapter(streamAdapter);
            
        }
        
        epgAdapter = new ContentAdapter(this, new ArrayList<>(), 0);
        epgGrid.setOnFocusChangeListener(new ReplayFocusListener(this, 2));
        
        epgGrid.setOnItemSelectedListener(new ReplayItemSelectedListener(this, 2));
        epgGrid.setOnItemClickListener(new ReplayItemClickListener(this, 2));
        
        epgGrid.setAdapter(epgAdapter);
        mediaView.setKeepScreenOn(true);
        mediaView.setMediaViewListener(new BoolResultListener(3, this));
        
        ChannelNumberDialog.getInstance(this)
                .setOnDismissListener(new DismissHandler(4, this));
    }
    
    @Override
    public final void onDestroy() {
        
        // The player is released only when the activity is really finishing, not when it is
        // recreated for a configuration change. A failure is ignored so super.onDestroy always
        // runs.
        if(!isChangingConfigurations()) {
            try {
                mediaView.release();
            } catch (Exception ignored) {
            
            }
        }
        super.onDestroy();
    }
    
    @Override
    public final boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Playback keys are handled only in full screen. Otherwise every key goes to the
        // channel-number dialog and then to the default handling.
        if (mediaView.fullScreen) {
            // A long press of centre or enter toggles the favorite directly through the sync
            // helper. Other long presses call the default handler, ignore its result and fall
            // through to the switch.
            if (event.isLongPress()) {
                int code = event.getKeyCode();
                if (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER) {
                    App.instance.getStreamSyncHelper().toggleFavorite(
                            liveStream);
                    return true;
                }
                super.onKeyDown(keyCode, event);
            }
            
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    
                    // fav or show controller
                    if (controllerLayout.getVisibility() == View.VISIBLE) {
                        
                        Intent intent = new Intent("ora.action.TOGGLE_FAVORITE");
                        intent.putExtra("STREAM_ID", String.valueOf(liveStream.getStreamId()));
                        intent.putExtra("STREAM_TYPE", "STREAM_TYPE_LIVE");
                        sendBroadcast(intent);
                        
                        return true;
                    }
                    showControllerOverlay();
                    
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_CHANNEL_DOWN:
                case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_DOWN:
                    try {
                        // Down keys step to the previous row, clamped at 0: from row 3 it moves to
                        // row 2, and at row 0 it reclicks row 0. Any exception is printed and the
                        // key is still consumed.
                        if (streamAdapter == null || streamAdapter.items == null
                                || streamAdapter.items.isEmpty()) {
                            return true;
                        }
                        
                        int pos = Math.max(
                                streamList.getSelectedItemPosition() - 1,
                                0);
                        
                        streamList.setSelection(pos);
                        streamList.smoothScrollToPosition(pos);
                        streamList.performItemClick(null, pos, pos);
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_CHANNEL_UP:
                case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_UP:
                    try {
                        selectNext();
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    return true;
                default:
                    // Other keys, such as digits, are forwarded to the channel-number dialog and
                    // then also passed to the default handling below.
                    ChannelNumberDialog.getInstance(this).dispatchKeyEvent(event);
                    break;
            }
        }
        else
            {
                ChannelNumberDialog.getInstance(this).dispatchKeyEvent(event);
            }
        return super.onKeyDown(keyCode, event);
    }
    
    
    @Override
    public final void onResume()
    {
        super.onResume();
        // mediaView is null when onCreate finished early for lack of a server.
        if(mediaView!=null) {
            mediaView.sendKeepAlive();
        }
    }
}
