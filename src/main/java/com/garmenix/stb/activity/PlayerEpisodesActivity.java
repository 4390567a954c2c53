/*
 * Episode player built on the shared player screen. start stores the series and seriesId in static
 * fields and then launches this screen with the episode list and a start index. onCreate and
 * initViews read those fields and close the screen when the series is missing. Progress is sent as
 * series history through the API client when the controls hide and again on destroy, but only once
 * startOffset reaches 60. applyTracks applies the tracks chosen through settingsLauncher and
 * subtitleLauncher, each paired with a PlayerEpisodesResultListener told apart by 0 and 1.
 */
package com.garmenix.stb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calroria.mediaview.MediaView;
import com.calroria.xtream.api.model.Series;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.SwitchingApiTask;
import com.garmenix.lib.api.model.EpisodeHistory;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.lib.api.model.Subtitle;
import com.garmenix.stb.App;

import app.xtream.store.Account;

import e.h_2;

import ub.a0_2;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import app.mediaview.MediaRequest;
import app.mediaview.TrackInfo;

import org.ora.player.R;

import app.player.PlayerActivity;

import ui.listeners.EmptyBaseComponent;
import ui.listeners.PlayerEpisodesClickListener;
import ui.listeners.PlayerEpisodesResultListener;

public class PlayerEpisodesActivity extends PlayerActivity {
    /**
     * Static so that start can hand them over before the activity exists. They outlive the
     * activity, so onDestroy clears seriesId except during configuration changes.
     */
    public static Series series;
    public static Integer seriesId;

    public final h_2 settingsLauncher =
            q(
                    new f.a_2(1),
                    new PlayerEpisodesResultListener(this, 0)
            );
    public final h_2 subtitleLauncher =
            q(
                    new f.a_2(1),
                    new PlayerEpisodesResultListener(this, 1)
            );
    /**
     * While true, onStreamEnd does not move on to the next item.
     */
    public boolean navigating;

    @Override
    public final void initViews() {
        mediaView.inflateControls(R.layout.layout_media_view_controller_episode);
        // Without the static series there is nothing to play, so the screen closes before any
        // control is bound.
        if (series == null) {
            finish();
            return;
        }
        final View nextEpisode = mediaView.findViewById(R.id.nextEpisode);
        final View prevEpisode = mediaView.findViewById(R.id.prevEpisode);

        final View btnSettings = findViewById(R.id.btnVideoSettings);
        // A single listener class serves all five buttons, told apart by index 0 to 4.
        btnSettings.setOnClickListener(new PlayerEpisodesClickListener(this, 0));
        final View btnRatio = findViewById(R.id.btnRatio);
        btnRatio.setOnClickListener(new PlayerEpisodesClickListener(this, 1));
        View btnSubtitles = findViewById(R.id.btnSubtitle);
        btnSubtitles.setOnClickListener(new PlayerEpisodesClickListener(this, 2));
        // The next and previous controls appear only when the playlist holds at least two items;
        // with zero or one item, both are hidden and get no listener.
        if (playlist == null || playlist.isEmpty() || playlist.size() <= 1) {
            nextEpisode.setVisibility(View.GONE);
            prevEpisode.setVisibility(View.GONE);
        } else {
            nextEpisode.setVisibility(View.VISIBLE);
            prevEpisode.setVisibility(View.VISIBLE);
            nextEpisode.setOnClickListener(new PlayerEpisodesClickListener(this, 3));
            prevEpisode.setOnClickListener(new PlayerEpisodesClickListener(this, 4));
        }
    }

    @Override
    public final void playItem(final MediaRequest mediaRequest) {
        super.playItem(mediaRequest);

        final TextView vodName = mediaView.findViewById(R.id.vodName);
        if (vodName != null && series != null) {
            // The title joins the series name and the request's baseUrl with " \ " (the literal
            // escapes the backslash), for example "Show \ E2".
            vodName.setText(series.getName() + " \\ " + mediaRequest.baseUrl);
            vodName.setSelected(true);
        }

        // Update poster
        final ImageView poster = mediaView.findViewById(R.id.vodPoster);
        if (poster != null) {
            final String url = mediaRequest.label;
            if (url == null || url.trim().isEmpty()) {
                poster.setImageResource(R.drawable.default_poster);
            } else {
                final a0_2 request = App.instance.getImageLoader().load(mediaRequest.label);
                request.a();
                request.d(R.drawable.default_poster);
                request.b(R.drawable.default_poster);
                request.c(poster);
            }
        }
    }

    @Override
    public final void onStreamEnd() {
        if (navigating) {
            return;
        }
        playNext();
    }

    /**
     * Each argument may be null and is then left as it is, so a caller can apply just one kind of
     * track. A subtitle whose payload is a Subtitle goes through setExternalTextTrack; any other
     * subtitle goes through setTrack, like track and videoSize.
     */
    public final void applyTracks(TrackInfo subtitle, TrackInfo track, TrackInfo videoSize) {
        if (subtitle != null) {
            if (subtitle.payload instanceof Subtitle) {
                mediaView.setExternalTextTrack(subtitle);
            } else {
                mediaView.setTrack(subtitle);
            }
        }
        if (track != null) {
            mediaView.setTrack(track);
        }
        if (videoSize != null) {
            mediaView.setTrack(videoSize);
        }
    }

    @Override
    public final void onControlsVisibilityChanged(MediaView view, boolean visible) {
        super.onControlsVisibilityChanged(view, visible);
        // Hiding the controls acts as a save point: the playing content goes to onMediaLoaded,
        // which stores the progress.
        if (!visible) {
            MediaRequest mr = view.getPlayingContent();
            onMediaLoaded(mr);
        }
    }

    @Override
    public final void onMediaLoaded(MediaRequest mr) {
        // Nothing is saved for a null request, for a startOffset under 60 (45 is skipped, 60 is
        // saved), or when series is gone; without a current account nothing is sent either.
        if (mr == null || mr.startOffset < 60 || series == null) return;
        final Account acc = App.instance.getCurrentAccount();
        if (acc != null) {
            // Any exception while building or queuing the save is dropped, so a failed save never
            // breaks playback or teardown.
            try {
                final LinkedHashSet<EpisodeHistory> his = new LinkedHashSet<>();
                // findCurrentIndex() counts from zero, so the first playlist item is stored as 1.
                his.add(new EpisodeHistory(
                        seriesId,
                        findCurrentIndex() + 1,
                        mr.startOffset,
                        mr.endOffset
                ));
                // The history entry copies the series' id, name, category and cover and holds only
                // this one episode. It is sent as a SwitchingApiTask with the account name and an
                // EmptyBaseComponent.
                SeriesHistory series2 = new SeriesHistory();
                series2.setSeriesId(series.getSeriesId());
                series2.setName(series.getName());
                series2.setCategoryId(series.getCategoryId());
                series2.setCover(series.getCover());
                series2.setEpisodes(his);

                ApiClient apiClient = App.instance.getApiClient();
                apiClient.execute(new SwitchingApiTask(
                        apiClient,
                        series2,
                        acc.name,
                        new EmptyBaseComponent(),
                        7
                ));

            } catch (Exception ex) {
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing series or an id of 0 shows a toast and closes the screen; super.onCreate has
        // already run by this point.
        if (series == null || series.getId() == 0) {
            Toast.makeText(this, "Invalid stream", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // Progress is saved first, while the media view still reports the playing content.
        MediaRequest mr = mediaView.getPlayingContent();
        onMediaLoaded(mr);
        // The player's release in super.onDestroy() reports the stop, which saves once more: the
        // season must still be set then.
        super.onDestroy();
        // On a configuration change the static fields are kept for the recreated instance.
        if (!isChangingConfigurations()) {
            seriesId = null;
        }
    }

    public static void start(
            Activity activity,
            Series series,
            Integer seriesId,
            ArrayList<MediaRequest> items,
            int index
    ) {
        // The static fields must be set before PlayerActivity.start, because the new activity
        // reads them in onCreate and initViews.
        PlayerEpisodesActivity.series = series;
        PlayerEpisodesActivity.seriesId = seriesId;
        PlayerActivity.start(
                activity,
                PlayerEpisodesActivity.class,
                items,
                index,
                false
        );
    }
}
