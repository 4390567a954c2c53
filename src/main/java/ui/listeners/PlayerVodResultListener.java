/*
 * Applies results returned to PlayerVodActivity: mode 0 takes the audio and video tracks chosen on
 * the settings screen, and any other mode takes the subtitle track, size and enabled flag. Only
 * RESULT_OK results are used, and the extra keys match those set by PlayerSettingsClickListener
 * and PlayerSubtitlesClickListener.
 */
package ui.listeners;

import android.app.Activity;
import android.content.Intent;

import e.a_2;
import e.b_2;

import app.mediaview.TrackInfo;

import com.garmenix.stb.activity.PlayerVodActivity;

public final class PlayerVodResultListener implements b_2 {
  public PlayerVodResultListener(final PlayerVodActivity activity, final int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  public final PlayerVodActivity activity;
  public final int mode;

  @Override
  public final void a(final Object T) {
    switch (mode) {
      case 0:
        {
          final a_2 result = (a_2) T;
          if (result.t == Activity.RESULT_OK) {
            final Intent dat = result.u;
            TrackInfo audio = null;
            // Separate try blocks let one track be applied even if reading the other one fails.
            try {
              audio = dat.getParcelableExtra("SELECTED_AUDIO_TRACK");
            } catch (final Exception ignored0) {
            }
            TrackInfo video = null;
            try {
              video = dat.getParcelableExtra("SELECTED_VIDEO_TRACK");
            } catch (final Exception ignored0) {
            }
            activity.applyTracks(null, audio, video);
          }
          break;
        }
      default:
        {
          final a_2 result = (a_2) T;
          if (result.t == Activity.RESULT_OK) {
            // The whole subtitle update sits in one try, so any exception stops the remaining
            // steps without notice; a failure after applyTracks leaves the size or enabled state
            // as it was.
            try {
              final Intent dat = result.u;
              final TrackInfo trackInfo = dat.getParcelableExtra("SELECTED_SUBTITLE_TRACK");
              final int subtitleSize = dat.getIntExtra("SELECTED_SUBTITLE_SIZE", 10);
              final boolean subtitleEnable = dat.getBooleanExtra("SUBTITLE_ENABLED", false);
              if (subtitleEnable) {
                activity.applyTracks(trackInfo, null, null);
                activity.mediaView.setSubtitleSize(subtitleSize);
              }
              activity.mediaView.setSubtitleEnabled(subtitleEnable);
            } catch (final Exception ignored0) {
            }
          }
          break;
        }
    }
  }
}
