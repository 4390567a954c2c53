/*
 * Click handler for the single-title VOD player. Mode 0 opens track settings, mode 1 cycles the
 * aspect ratio through 0, 4:3, 16:9, 21:9 and back, and any other mode opens the subtitle screen.
 * It reads PlayerVodActivity's instance fields and its static vodStream and vodInfo, and starts
 * the other screens through the activity's settingsLauncher and subtitleLauncher.
 */
package ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.garmenix.stb.activity.PlayerSettingsActivity;
import com.garmenix.stb.activity.PlayerSubtitlesActivity;
import com.garmenix.stb.activity.PlayerVodActivity;

public final class PlayerVodClickListener implements View.OnClickListener {
  public PlayerVodClickListener(final PlayerVodActivity activity, final int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  public final PlayerVodActivity activity;
  public final int mode;

  @SuppressWarnings({
    "unused",
    "comments",
    "UnnecessaryUnicodeEscape",
    "deprecation",
    "unchecked",
    "RedundantSuppression",
    "SuspiciousToArrayCall",
    "ConstantConditions",
    "UnstableApiUsage",
    "ResultOfMethodCallIgnored",
    "ProtectedMemberInFinalClass"
  })
  @Override
  public final void onClick(final View view) {

    switch (mode) {
      case 0:
        final Intent i =
            PlayerSettingsActivity.createIntent(
                activity.mediaView.getAudioTracks(), activity.mediaView.getVideoTracks());
        activity.settingsLauncher.launch(i);
        break;
      case 1:
        // These are exact float comparisons, so a ratio that is not in the cycle is left as it is.
        if (activity.mediaView.getAspectRatio() == 0f)
          activity.mediaView.setAspectRatio(4f / 3f);
        else if (activity.mediaView.getAspectRatio() == 4f / 3f)
          activity.mediaView.setAspectRatio(16f / 9f);
        else if (activity.mediaView.getAspectRatio() == 16f / 9f)
          activity.mediaView.setAspectRatio(21f / 9f);
        else if (activity.mediaView.getAspectRatio() == 21f / 9f)
          activity.mediaView.setAspectRatio(0f);
        break;
      default:
        if (PlayerVodActivity.vodStream == null) {
          Toast.makeText(activity, "Invalid stream", Toast.LENGTH_LONG).show();
        } else {
          // The TMDB id is taken only when both vodInfo and its info object exist; otherwise it is
          // empty.
          final String id =
              (PlayerVodActivity.vodInfo != null && PlayerVodActivity.vodInfo.getInfo() != null)
                  ? PlayerVodActivity.vodInfo.getInfo().getTmdbId()
                  : "";
          // Unlike the series player, no episode label is passed (null). The last argument is true
          // when renderer index 3 is not disabled in the track selector's parameters.
          final Intent k1 =
              PlayerSubtitlesActivity.createIntent(
                  PlayerVodActivity.vodStream.getName(),
                  id,
                  null,
                  activity.mediaView.getTextTracks(),
                  activity.mediaView.getSubtitleSize(),
                  !activity.mediaView.trackSelector.getParameters().getRendererDisabled(3));
          activity.subtitleLauncher.launch(k1);
        }
        break;
    }
  }
}
