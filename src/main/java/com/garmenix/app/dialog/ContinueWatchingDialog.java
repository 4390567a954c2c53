/*
 * Decides whether to offer resuming a video. Up to 60 watched seconds restarts silently, and
 * anything beyond that shows a dialog offering to resume or start over. Every path ends by handing
 * the same content object, with its watched seconds possibly set to 0, to the optional callback.
 */
package com.garmenix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garmenix.app.R;
import com.player.framework.view.mediaview.MediaViewContent;

import java.util.Locale;

public class ContinueWatchingDialog extends Dialog {
    private TextView btnContinue;

    public static void showIfPreviouslyWatched(Context context, MediaViewContent mediaViewContent, ContinueWatchingResult continueWatchingResult) {
        long watchedSeconds = mediaViewContent.getWatchedSeconds();
        // Sixty seconds or less counts as not started, so the position is zeroed and the callback
        // runs without a dialog.
        if (watchedSeconds <= 60) {
            mediaViewContent.setWatchedSeconds(0);
            
            if (continueWatchingResult != null) continueWatchingResult.onResult(mediaViewContent);
        } else {
            mediaViewContent.setWatchedSeconds(watchedSeconds);
            new ContinueWatchingDialog(context, mediaViewContent, continueWatchingResult).show();
        }
    }

    public ContinueWatchingDialog(Context context, MediaViewContent mediaViewContent, ContinueWatchingResult continueWatchingResult) {
        super(context);
        setContentView(R.layout.dialog_continue_watching);
        getWindow().getDecorView().setBackgroundColor(0);
        this.btnContinue = findViewById(R.id.btnContinue);
        // Splits the seconds into hours, minutes and seconds. For example, 3725 gives 3725/3600=1,
        // (3725%3600)/60=2 and 3725%60=5, shown as "Watch From 01:02:05".
        this.btnContinue.setText(String.format(Locale.ENGLISH, "Watch From %02d:%02d:%02d", mediaViewContent.getWatchedSeconds() / 3600L, (mediaViewContent.getWatchedSeconds() % 3600L) / 60L, mediaViewContent.getWatchedSeconds() % 60L));
        this.btnContinue.setOnClickListener(v -> {
            
            if (continueWatchingResult != null) continueWatchingResult.onResult(mediaViewContent);
            dismiss();
        });
        // Start over zeroes the position before the callback, so the callback receives content
        // starting at the beginning.
        findViewById(R.id.btnStartOver).setOnClickListener(v -> {
            mediaViewContent.setWatchedSeconds(0);
            
            if (continueWatchingResult != null) continueWatchingResult.onResult(mediaViewContent);
            dismiss();
        });
    }

    public interface ContinueWatchingResult {
        void onResult(MediaViewContent mediaViewContent);
    }
}
