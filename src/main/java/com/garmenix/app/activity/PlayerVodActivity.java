/*
 * Plays a single movie stream. startPlayback stores the stream and its info in static fields, puts
 * a one-item playlist into BasePlayerActivity.playlist, and starts this activity for a result with
 * request code 214. While running, initViews wires the VOD controls and onPlayingContentChanged
 * shows the title and poster. onDestroy posts the watch position as VOD history before clearing
 * the statics. hideControls restores the main controls, and showSelectionPopup opens an option
 * list anchored above a control.
 */
package com.garmenix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.Account;

import adapters.OptionsAdapter;

import api.ApiCallback;
import api.ApiClient;

import com.google.android.material.datepicker.k_2;
import com.calroria.xtream.api.model.VodStream;
import com.calroria.xtream.api.model.vodinfo.VodInfo;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.lib.api.model.VodStreamHistory;
import com.player.framework.view.mediaview.TvMediaView;

import common.ImageRequest;

import listeners.ChildViewRunnable;
import listeners.HistoryCallback;
import listeners.PopupDismissListener;
import listeners.VodClickListener;

import media.MediaControlView;
import media.MediaItem;

import player.BasePlayerActivity;

import ui.BaseActivity;

import java.util.ArrayList;

import v1.VodSelectionListener;

public class PlayerVodActivity extends BasePlayerActivity {
    /**
     * Set only by startPlayback and cleared in onDestroy, which reads it to build the history
     * record.
     */
    public static VodStream currentStream;
    public static VodInfo currentInfo;
    public View firstControl;
    public View secondControl;
    public View thirdControl;
    public View fourthControl;
    public PopupWindow popupWindow;

    /**
     * Filling the statics and the shared playlist happens here, so launching the activity any
     * other way leaves them as they were.
     */
    public static void startPlayback(BaseActivity activity, VodStream stream, VodInfo info, long watchedMilliSeconds) {
        currentStream = stream;
        currentInfo = info;
        MediaItem item = new MediaItem(currentStream.getId().toString(), currentStream.getName(), currentStream.getUrl());
        // Resume from the saved position
        if (watchedMilliSeconds > 60) {
            // A saved value of 60 or less leaves the item's default position; for example, 45 is
            // ignored and 90000 is kept.
            item.watchedMillis = watchedMilliSeconds;
        }
        // A null or whitespace-only poster leaves posterUrl unset on the item.
        if (currentStream.getPoster() != null && !currentStream.getPoster().trim().isEmpty()) {
            item.posterUrl = currentStream.getPoster();
        }

        ArrayList list = new ArrayList();
        list.add(item);
        // Replaces the shared playlist outright, and START_INDEX 0 below points at its only entry.
        BasePlayerActivity.playlist = list;

        Intent intent = new Intent(activity, PlayerVodActivity.class);
        intent.putExtra("EXIT_MODE", 2);
        intent.putExtra("CLOSE_ON_END", false);
        intent.putExtra("START_INDEX", 0);
        // Request code 214 lets the calling activity recognise this player's result in
        // onActivityResult.
        activity.startActivityForResult(intent, 214);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onDestroy() {
        // Save the watch progress of the current stream
        try {
            MediaItem item = mediaView.getPlayingContent();
            // History is posted only when an item is playing, its watchedMillis is above 60, and a
            // stream is set. Any exception while building or enqueuing is swallowed so onDestroy
            // still reaches super.
            if (item != null && item.watchedMillis > 60 && currentStream != null) {
                Account store = App.instance.getPreferenceStore().getAccount();
                VodStreamHistory history = new VodStreamHistory();
                history.setStreamId(currentStream.getStreamId());
                history.setName(currentStream.getName());
                history.setCategoryId(currentStream.getCategoryId());
                history.setIsAdult(currentStream.getIsAdult());
                history.setWatchedMilliSeconds(item.watchedMillis);
                history.setTotalMillSeconds(item.totalMillis);
                history.setUrl(item.url);
                history.setStreamIcon(currentStream.getStreamIcon());
                ApiClient client = App.instance.getApiClient();
                String accountId = store.id;
                HistoryCallback callback = new HistoryCallback(1);
                // The request runs asynchronously. It uses values copied into the history object,
                // so clearing currentStream right after does not change what is sent.
                client.service.createVodHistory(history, accountId).enqueue(new ApiCallback(client, callback, 16));
            }
        } catch (Exception ignored) {
        }

        // Cleared after the save attempt, because that attempt reads currentStream.
        currentStream = null;
        currentInfo = null;
        super.onDestroy();
    }

    // Returns true when the controls are already shown; otherwise shows only the main controls
    @Override
    public final boolean hideControls() {
        if (this.firstControl.getVisibility() == View.VISIBLE) {
            return true;
        }
        ViewGroup controlsContainer = mediaView.findViewById(R.id.playerControlsContainer);
        if (controlsContainer != null) {
            // Only rewind, fast forward and settings stay visible. Every other child is hidden and
            // gets a ChildViewRunnable posted with zero delay, and focus then moves to rewind.
            for (int index = 0; index <= controlsContainer.getChildCount(); index++) {
                View child = controlsContainer.getChildAt(index);
                if (child != null) {
                    if (child.getId() != R.id.controlFastForward &&
                            child.getId() != R.id.controlSettings &&
                            child.getId() != R.id.controlRewind) {
                        child.setVisibility(View.GONE);
                        controlsContainer.postDelayed(new ChildViewRunnable(2, child, controlsContainer), 0);
                    } else {
                        controlsContainer.getChildAt(index).setVisibility(View.VISIBLE);
                    }
                }
            }
            firstControl.requestFocus();
        }
        return false;
    }

    @Override
    public final void initViews() {
        // The controls layout must be installed before the lookups below, which search inside the
        // media view.
        this.mediaView.setControlsLayout(R.layout.activity_player_vod);
        TvMediaView mediaView = this.mediaView;

        ImageView infoButton = mediaView.findViewById(R.id.controlInfo);
        firstControl = mediaView.findViewById(R.id.controlRewind);
        secondControl = mediaView.findViewById(R.id.controlFastForward);
        thirdControl = mediaView.findViewById(R.id.controlSettings);
        fourthControl = mediaView.findViewById(R.id.controlSpeed);

        // Rewind, fast forward and settings share VodClickListener, distinguished by index 0, 1
        // and 2. Each is wired only if the layout contains it.
        View view = firstControl;
        if (view != null) {
            view.setOnClickListener(new VodClickListener(this, mediaView, 0));
        }
        View view2 = secondControl;
        if (view2 != null) {
            view2.setOnClickListener(new VodClickListener(this, mediaView, 1));
        }
        View view3 = thirdControl;
        if (view3 != null) {
            view3.setOnClickListener(new VodClickListener(this, mediaView, 2));
        }
        View view4 = fourthControl;
        if (view4 != null) {
            view4.setOnClickListener(new k_2(this, 3));
        }
    }

    @Override
    public final void onPlayingContentChanged(MediaItem item) {
        super.onPlayingContentChanged(item);

        TextView title = mediaView.findViewById(R.id.streamTitle);
        if (title != null) {
            title.setText(item.title);
            title.setSelected(true);
        }
        ImageView poster = mediaView.findViewById(R.id.streamImage);
        if (poster != null) {
            if (item.hasPoster()) {
                // Placeholder and error reuse the no-poster drawable, so loading, failure and a
                // missing poster all show the same image.
                ImageRequest imageRequest = App.instance.getImageLoader().load(item.posterUrl);
                imageRequest.placeholder(2131165365);
                imageRequest.error(2131165365);
                imageRequest.into(poster);
            } else {
                poster.setImageResource(2131165365);
            }
        }
    }

    public final void showSelectionPopup(View anchor, MediaControlView mediaView, ArrayList adapterItems) {
        View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recyclerview_layout, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);

        OptionsAdapter adapter = new OptionsAdapter(adapterItems);
        // The anchor's tag holds the previously chosen index; a missing tag preselects 0.
        adapter.selectedIndex = anchor.getTag() == null ? 0 : (int) anchor.getTag();
        adapter.listener = new VodSelectionListener(this, mediaView, anchor, false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        popupWindow = new PopupWindow(popupView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(new PopupDismissListener(mediaView, 2));

        // The unspecified measure gives the popup's natural size. The offsets use it to centre the
        // popup horizontally on the anchor and put its bottom 50 px above the anchor's top.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Show the popup centered above the anchor
        popupWindow.showAsDropDown(
                anchor,
                anchor.getWidth() / 2 - popupView.getMeasuredWidth() / 2,
                -popupView.getMeasuredHeight() - anchor.getHeight() - 50
        );

        // The play/pause button gets a different background while the popup is open.
        View controlButton = mediaView.findViewById(R.id.exo_play_pause);
        if (controlButton != null) {
            controlButton.setBackgroundResource(2131165331);
        }
    }
}
