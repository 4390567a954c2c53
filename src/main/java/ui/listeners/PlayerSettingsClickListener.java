/*
 * Buttons of the track settings screen: mode 0 returns the selected audio and video tracks as an
 * OK result and closes the screen, and any other mode closes it without setting a result.
 */
package ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.list.TrackAdapter;

import com.garmenix.stb.activity.PlayerSettingsActivity;

public final class PlayerSettingsClickListener implements View.OnClickListener {
  public PlayerSettingsClickListener(final PlayerSettingsActivity activity, final int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  public final int mode;
  public final PlayerSettingsActivity activity;

  @Override
  public final void onClick(final View view) {
    switch (mode) {
      case 0:
        final Intent b = new Intent();

        final TrackAdapter audio = activity.audioAdapter;
        // A missing adapter leaves its extra out, and the result listeners then read that track as
        // null.
        if (audio != null) b.putExtra("SELECTED_AUDIO_TRACK", audio.getSelectedTrack());

        final TrackAdapter video = activity.videoAdapter;
        if (video != null) b.putExtra("SELECTED_VIDEO_TRACK", video.getSelectedTrack());

        activity.setResult(Activity.RESULT_OK, b);
        activity.finish();
        break;
      default:
        // Without setResult the caller receives RESULT_CANCELED, so no track is changed.
        activity.finish();
        break;
    }
  }
}
