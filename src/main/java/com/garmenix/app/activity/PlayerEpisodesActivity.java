/*
 * Screen for playing episodes of a series. The static currentSeries and currentSeriesId must be
 * set before it runs: the title line reads the series name, and onDestroy uses both to post a
 * watch-history record. initViews installs the episode controls and wires rewind, fast forward,
 * settings and speed. It shows previous and next only when the shared playlist holds more than one
 * item. hideControls restores the main controls, showSelectionPopup opens an option list above a
 * control, and onDestroy resets both statics after the save attempt.
 */
package com.garmenix.app.activity;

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

import com.calroria.xtream.api.model.Series;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.lib.api.model.EpisodeHistory;
import com.garmenix.lib.api.model.SeriesHistory;
import com.player.framework.view.mediaview.TvMediaView;

import common.ImageRequest;

import listeners.ChildViewRunnable;
import listeners.EpisodesButtonListener;
import listeners.EpisodesClickListener;
import listeners.HistoryCallback;
import listeners.PopupDismissListener;

import media.MediaControlView;
import media.MediaItem;

import player.BasePlayerActivity;

import selection.EpisodeSelectionListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class PlayerEpisodesActivity extends BasePlayerActivity {
    /**
     * Static, so it is shared by every instance. onDestroy resets it to null and currentSeriesId
     * to "".
     */
    public static Series currentSeries;
    public static String currentSeriesId;
    public View previousButton;
    public View nextButton;
    public View firstControl;
    public View secondControl;
    public View thirdControl;
    public View fourthControl;
    public PopupWindow popupWindow;

    @Override
    public final void onDestroy() {
        // Save the watch progress of the current episode
        try {
            MediaItem item = mediaView.getPlayingContent();
            // History is posted only when an item is playing, its watchedMillis is above 60, and a
            // series is set. Any exception in building or enqueuing the record, such as
            // Integer.parseInt on a non-numeric currentSeriesId, is swallowed so destruction still
            // completes.
            if (item != null && item.watchedMillis > 60 && currentSeries != null) {
                Account store = App.instance.getPreferenceStore().getAccount();
                // The set holds only this one episode, so each request carries just the last
                // played entry.
                LinkedHashSet episodes = new LinkedHashSet<EpisodeHistory>();
                // The stored number is currentIndex + 1; for example, currentIndex 2 is saved as
                // 3.
                episodes.add(new EpisodeHistory(Integer.parseInt(currentSeriesId), currentIndex + 1, item.watchedMillis, item.totalMillis));
                SeriesHistory history = new SeriesHistory();
                history.setSeriesId(currentSeries.getSeriesId());
                history.setName(currentSeries.getName());
                history.setCategoryId(currentSeries.getCategoryId());
                history.setCover(currentSeries.getCover());
                history.setEpisodes(episodes);
                ApiClient client = App.instance.getApiClient();
                String accountId = store.id;
                HistoryCallback callback = new HistoryCallback(0);
                // enqueue is asynchronous and may complete after the activity is gone. The record
                // already holds copies of everything it needs, so resetting the statics below does
                // not affect it.
                client.service.createSeriesHistory(history, accountId).enqueue(new ApiCallback(client, callback, 17));
            }
        } catch (Exception ignored) {
        }

        // The reset comes after the save attempt because that attempt reads both statics.
        currentSeries = null;
        currentSeriesId = "";
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        MediaControlView.prepare();
        super.onCreate(savedInstanceState);
    }

    // Returns true when the controls are already shown; otherwise shows only the main controls
    @Override
    public final boolean hideControls() {
        if (this.firstControl.getVisibility() == View.VISIBLE) {
            return true;
        }
        ViewGroup controlsContainer = this.mediaView.findViewById(R.id.playerControlsContainer);
        if (controlsContainer != null) {
            // Same pass as in the other player screens. Only rewind, fast forward and settings
            // stay visible, every other child is hidden and gets a zero-delay ChildViewRunnable,
            // and focus moves to rewind.
            for (int index = 0; index <= controlsContainer.getChildCount(); index++) {
                View child = controlsContainer.getChildAt(index);
                if (child != null) {
                    if (child.getId() != R.id.controlFastForward &&
                            child.getId() != R.id.controlSettings &&
                            child.getId() != R.id.controlRewind) {
                        child.setVisibility(View.GONE);
                        controlsContainer.postDelayed(new ChildViewRunnable(1, child, controlsContainer), 0);
                    } else {
                        controlsContainer.getChildAt(index).setVisibility(View.VISIBLE);
                    }
                }
            }
            this.firstControl.requestFocus();
        }
        return false;
    }

    @Override
    public final void initViews() {
        this.mediaView.setControlsLayout(R.layout.activity_player_episodes);
        TvMediaView mediaView = this.mediaView;

        this.firstControl = mediaView.findViewById(R.id.controlRewind);
        this.secondControl = mediaView.findViewById(R.id.controlFastForward);
        this.thirdControl = mediaView.findViewById(R.id.controlSettings);
        // The speed control uses EpisodesButtonListener with 0, while previous and next use the
        // same class with 1 and 2.
        this.fourthControl = mediaView.findViewById(R.id.controlSpeed);
        this.previousButton = mediaView.findViewById(R.id.controlPrevious);
        this.nextButton = mediaView.findViewById(R.id.controlNext);

        View view = this.firstControl;
        if (view != null) {
            view.setOnClickListener(new EpisodesClickListener(this, mediaView, 0));
        }
        View view2 = this.secondControl;
        if (view2 != null) {
            view2.setOnClickListener(new EpisodesClickListener(this, mediaView, 1));
        }
        View view3 = this.thirdControl;
        if (view3 != null) {
            view3.setOnClickListener(new EpisodesClickListener(this, mediaView, 2));
        }
        View view4 = this.fourthControl;
        if (view4 != null) {
            view4.setOnClickListener(new EpisodesButtonListener(this, 0));
        }

        // Previous/next buttons are only shown when there is more than one episode
        if (BasePlayerActivity.playlist == null || BasePlayerActivity.playlist.isEmpty() || BasePlayerActivity.playlist.size() <= 1) {
            // Both buttons are used without a null check, so the episodes layout must contain
            // controlPrevious and controlNext.
            this.previousButton.setVisibility(View.GONE);
            this.nextButton.setVisibility(View.GONE);
        } else {
            this.previousButton.setVisibility(View.VISIBLE);
            this.nextButton.setVisibility(View.VISIBLE);
            // Click listeners are attached only in the multi-item branch; with one item the
            // buttons stay hidden and unwired.
            this.previousButton.setOnClickListener(new EpisodesButtonListener(this, 1));
            this.nextButton.setOnClickListener(new EpisodesButtonListener(this, 2));
        }
    }

    @Override
    public final void onPlayingContentChanged(MediaItem item) {
        super.onPlayingContentChanged(item);

        TextView title = this.mediaView.findViewById(R.id.streamTitle);
        if (title != null) {
            String seriesName = currentSeries.getName();
            // The Java literal " \\ " is a single backslash with spaces, so series "Show" and item
            // "Pilot" display as "Show \ Pilot".
            title.setText(seriesName + " \\ " + item.title);
            title.setSelected(true);
        }
        ImageView poster = this.mediaView.findViewById(R.id.streamImage);
        if (poster != null) {
            if (item.hasPoster()) {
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
        // A missing tag preselects index 0; otherwise the index stored on the anchor from an
        // earlier choice is used.
        adapter.selectedIndex = anchor.getTag() == null ? 0 : (int) anchor.getTag();
        adapter.listener = new EpisodeSelectionListener(this, mediaView, anchor, 5);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        popupWindow = new PopupWindow(popupView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(new PopupDismissListener(mediaView, 1));

        // The unspecified measure yields the popup's natural size, which the offsets use to centre
        // it horizontally on the anchor and place its bottom 50 px above the anchor's top.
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
