/*
 * Handles results returned to PlayerEpisodesActivity: mode 0 applies the audio and video tracks
 * from the settings screen, and any other mode applies the subtitle choices. It reads the extras
 * that PlayerSettingsClickListener and PlayerSubtitlesClickListener put into their result intents,
 * and ignores any result code other than RESULT_OK.
 */
package ui.listeners;

import android.app.Activity;
import android.content.Intent;

import e.a_2;
import e.b_2;

import app.mediaview.TrackInfo;

import com.garmenix.stb.activity.PlayerEpisodesActivity;

public final class PlayerEpisodesResultListener implements b_2 {
  public PlayerEpisodesResultListener(final PlayerEpisodesActivity activity, final int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  public final PlayerEpisodesActivity activity;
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
            // Each extra is read in its own try, so a failure on audio still lets video be applied
            // and vice versa; a read that fails or finds nothing leaves null.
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
            final Intent dat = result.u;
            final TrackInfo track = dat.getParcelableExtra("SELECTED_SUBTITLE_TRACK");
            // 10 is used only when the size extra is absent; PlayerSubtitlesClickListener always
            // sets it, and sends 0 when no size is selected.
            final int size = dat.getIntExtra("SELECTED_SUBTITLE_SIZE", 10);
            final boolean en = dat.getBooleanExtra("SUBTITLE_ENABLED", false);
            if (en) {
              activity.applyTracks(track, null, null);
              activity.mediaView.setSubtitleSize(size);
            }
            // The enabled flag is applied on every OK result, so disabling subtitles leaves the
            // current track and size untouched.
            activity.mediaView.setSubtitleEnabled(en);
          }
          break;
        }
    }
  }
}
