/*
 * VOD player built on the shared player screen. start builds a single MediaRequest from a
 * VodStream, keeping a resume position above 60 and a non-blank poster. It then stores the stream
 * and its info in static fields and launches this screen through startSingle. initViews wires
 * three buttons to PlayerVodClickListener, playItem sets the title and poster, and applyTracks
 * applies the chosen tracks. When the screen is destroyed for good, playback history for the
 * current account is saved in the background and vodInfo is cleared.
 */
package com.garmenix.stb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calroria.xtream.api.model.VodStream;
import com.calroria.xtream.api.model.vodinfo.VodInfo;
import com.garmenix.lib.api.model.Subtitle;
import com.garmenix.stb.App;

import app.xtream.store.Account;
import app.xtream.store.StreamRepository;

import e.h_2;

import app.hub.HistorySaveCallback;

import ub.a0_2;

import app.mediaview.MediaRequest;
import app.mediaview.TrackInfo;

import org.ora.player.R;

import app.player.PlayerActivity;

import loading.CategoryRequest;

import ui.listeners.PlayerVodClickListener;
import ui.listeners.PlayerVodResultListener;

public class PlayerVodActivity extends PlayerActivity {

    /**
     * Static so that start can hand them over before the activity exists. onCreate rejects a
     * missing stream or an id of 0, and the history save uses vodStream.
     */
    public static VodStream vodStream;
    public static VodInfo vodInfo;

    /**
     * Each launcher is paired with a PlayerVodResultListener, told apart by 0 and 1.
     */
    public final h_2 settingsLauncher =
            q(
                    new f.a_2(1),
                    new PlayerVodResultListener(this, 0)
            );

    public final h_2 subtitleLauncher =
            q(
                    new f.a_2(1),
                    new PlayerVodResultListener(this, 1)
            );

    @Override
    public final void initViews() {
        mediaView.inflateControls(R.layout.layout_media_view_controller_vod);
        final View btnVideoSettings = findViewById(R.id.btnVideoSettings);
        // The three buttons share one listener class, told apart by index 0 to 2.
        btnVideoSettings.setOnClickListener(new PlayerVodClickListener(this, 0));

        final View btnRatio = findViewById(R.id.btnRatio);
        btnRatio.setOnClickListener(new PlayerVodClickListener(this, 1));

        final View btnSubtitle = findViewById(R.id.btnSubtitle);
        btnSubtitle.setOnClickListener(new PlayerVodClickListener(this, 2));
    }

    @Override
    public final void playItem(MediaRequest mediaRequest) {
        super.playItem(mediaRequest);

        // Update label
        final TextView vodName = mediaView.findViewById(R.id.vodName);
        if (vodName != null) {
            vodName.setText(mediaRequest.baseUrl);
            vodName.setSelected(true);
        }

        // Update poster
        final ImageView poster = mediaView.findViewById(R.id.vodPoster);
        if (poster != null) {
            final String url = mediaRequest.label;
            // A null or blank label shows default_poster without any load; otherwise
            // default_poster goes to both d and b before c receives the view.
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

    /**
     * Null arguments are skipped, so a caller can apply one kind of track alone; a subtitle whose
     * payload is a Subtitle goes through setExternalTextTrack, any other through setTrack.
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
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already run, so the toast and finish come after the base setup.
        if (vodStream == null || vodStream.getId() == 0) {
            Toast.makeText(this, "Invalid stream", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // A configuration change skips both the save and the vodInfo reset, so the recreated
        // screen keeps them.
        if (!isChangingConfigurations()) {
            final Account acc = App.instance.getCurrentAccount();
            if (acc != null) {
                try {
                    // The playing content is read before super.onDestroy, which releases the
                    // player. The save runs through StreamRepository.runInBackground with a
                    // CategoryRequest for vodStream and a HistorySaveCallback holding the request
                    // and the account. Any exception here is dropped, so super.onDestroy is still
                    // reached.
                    MediaRequest mr = mediaView.getPlayingContent();
                    final StreamRepository stream = App.instance.getStreamRepository();
                    final HistorySaveCallback callback = new HistorySaveCallback(mr, acc, 1);
                    StreamRepository.runInBackground(this, new CategoryRequest(stream, 2, vodStream), callback);
                } catch (Exception ex) {
                }
            }
            vodInfo = null;
        }
        super.onDestroy();
    }

    public static void start(Activity activity, VodStream vod, VodInfo info, long lastPos) {
        // A null stream launches nothing and leaves the static fields as they were.
        if (vod == null) {
            return;
        }
        vodStream = vod;
        vodInfo = info;
        final MediaRequest mr = new MediaRequest("" + vodStream.getId(), vodStream.getName(), vodStream.getUrl());
        // A lastPos of 60 or less leaves startOffset at its default: 45 is ignored, while 120 sets
        // startOffset to 120.
        if (lastPos > 60) {
            mr.startOffset = lastPos;
        }
        // Only a non-blank poster becomes the label; otherwise playItem falls back to
        // default_poster.
        if (vodStream.getPoster() != null && !vodStream.getPoster().trim().isEmpty()) {
            mr.label = vodStream.getPoster();
        }

        PlayerActivity.startSingle(
                activity,
                PlayerVodActivity.class,
                mr,
                false
        );
    }
}
