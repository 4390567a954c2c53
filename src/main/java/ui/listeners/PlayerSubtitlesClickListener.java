/*
 * Buttons of the subtitle screen: mode 0 returns the enabled switch, the chosen track and the size
 * as an OK result. Mode 1 closes the screen without a result, and any other mode loads extra
 * subtitles when the clicked text view shows a left drawable.
 */
package ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.mediaview.TrackInfo;

import com.garmenix.stb.activity.PlayerSubtitlesActivity;

public final class PlayerSubtitlesClickListener implements View.OnClickListener {
  public PlayerSubtitlesClickListener(final PlayerSubtitlesActivity activity, final int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  public final int mode;
  public final PlayerSubtitlesActivity activity;

  @Override
  public final void onClick(final View view) {
    switch (mode) {
      case 0:
        final Intent fin = new Intent();
        fin.putExtra("SUBTITLE_ENABLED", activity.enabledSwitch.isChecked());

        TrackInfo sub =
            (activity.subtitleAdapter == null)
                ? null
                : activity.subtitleAdapter.getSelectedTrack();
        // The track from oraAdapter is used only when subtitleAdapter is absent or has no
        // selection.
        if (sub == null) sub =
            (activity.oraAdapter == null) ? null : activity.oraAdapter.getSelectedTrack();
        fin.putExtra("SELECTED_SUBTITLE_TRACK", sub);

        final TrackInfo sizeTrack = activity.sizeAdapter.getSelectedTrack();
        // This requires sizeAdapter to exist and its tracks to carry Integer payloads; with no
        // selection, size 0 is sent.
        final Integer size =
            (Integer) ((sizeTrack == null) ? Integer.valueOf(0) : sizeTrack.payload);
        fin.putExtra("SELECTED_SUBTITLE_SIZE", size.intValue());

        activity.setResult(Activity.RESULT_OK, fin);
        activity.finish();
        break;
      case 1:
        activity.finish();
        break;
      default:
        final TextView tv = (TextView) view;
        // Index 0 of getCompoundDrawables is the left drawable.
        if (tv.getCompoundDrawables()[0] != null) {
          activity.populateOraSubtitles();
        }
        break;
    }
  }
}
