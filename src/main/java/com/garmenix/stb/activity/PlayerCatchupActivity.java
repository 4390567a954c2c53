/*
 * Catchup version of the shared player screen. It inflates the catchup control layout and sends
 * the video-settings button to a ClickRouter. After each playItem it shows the request's baseUrl
 * as the title and loads its label as the poster image. launcher is built from q when the activity
 * is constructed, with a MultiCallback bound to this activity.
 */
package com.garmenix.stb.activity;

import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.MultiCallback;

import com.garmenix.stb.App;

import e.h_2;

import ub.a0_2;

import app.mediaview.MediaRequest;

import org.ora.player.R;

import app.player.PlayerActivity;

import app.ui.ClickRouter;

public class PlayerCatchupActivity extends PlayerActivity {
    public static final int DEFAULT_INDEX = 0;

    public final h_2 launcher =
            q(
                    new f.a_2(1),
                    new MultiCallback(28, this)
            );

    @Override
    public final void initViews() {
        mediaView.inflateControls(R.layout.layout_media_view_controller_catchup);
        findViewById(R.id.btnVideoSettings).setOnClickListener(
                new ClickRouter(22, this)
        );
    }

    @Override
    public final void playItem(MediaRequest mediaRequest) {
        super.playItem(mediaRequest);

        // Views are looked up in the media view after super.playItem, and each one is optional: a
        // control layout without vodName or vodPoster simply skips that step.
        final TextView vodName = mediaView.findViewById(R.id.vodName);
        if (vodName != null) {
            vodName.setText(mediaRequest.baseUrl);
            // Selecting the text view lets a long title scroll, if the layout uses marquee
            // ellipsizing.
            vodName.setSelected(true);
        }

        // Update poster
        final ImageView poster = mediaView.findViewById(R.id.vodPoster);
        if (poster != null) {
            final String url = mediaRequest.label;
            // A null or whitespace-only label shows the bundled default poster without any load;
            // otherwise default_poster is passed to both d and b before c receives the poster
            // view.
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
}
