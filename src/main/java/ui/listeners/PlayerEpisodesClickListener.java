/*
 * Click handler for the series episode player, where the mode fixed at construction picks the
 * action: open track settings, cycle the aspect ratio, open subtitles for the current episode,
 * play the next item, or step back through the shared playlist. It reads and writes fields of the
 * owning PlayerEpisodesActivity and the static series, seriesId and PlayerActivity.playlist. The
 * settings and subtitle screens are started through the activity's settingsLauncher and
 * subtitleLauncher.
 */
package ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.mediaview.MediaRequest;
import app.player.PlayerActivity;

import com.garmenix.stb.activity.PlayerEpisodesActivity;
import com.garmenix.stb.activity.PlayerSettingsActivity;
import com.garmenix.stb.activity.PlayerSubtitlesActivity;

import java.util.Locale;

public final class PlayerEpisodesClickListener implements View.OnClickListener {
  public PlayerEpisodesClickListener(final PlayerEpisodesActivity activity, final int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  public final int mode;
  public final PlayerEpisodesActivity activity;

  @SuppressWarnings({
    "unused",
    "comments",
    "deprecation",
    "unchecked",
    "RedundantSuppression",
    "ConstantConditions",
    "UnstableApiUsage",
    "ProtectedMemberInFinalClass",
    "UnnecessaryUnicodeEscape",
    "ClassInitializerMayBeStatic"
  })
  @Override
  public final void onClick(final View view) {
    // Modes 0 to 3 select fixed actions, and any other value, including a negative one, goes to
    // previous-item navigation.
    switch (mode) {
      case 0:
        {
          final Intent i =
              PlayerSettingsActivity.createIntent(
                  activity.mediaView.getAudioTracks(), activity.mediaView.getVideoTracks());
          activity.settingsLauncher.launch(i);
          break;
        }
      // The cycle runs 0, 4:3, 16:9, 21:9 and back to 0; the comparisons use exact float equality,
      // so a ratio that is not in the cycle is left unchanged.
      case 1:
        {
          // Циклічна зміна співвідношення сторін
          if (activity.mediaView.getAspectRatio() == 0f)
            activity.mediaView.setAspectRatio(4f / 3f);
          else if (activity.mediaView.getAspectRatio() == 4f / 3f)
            activity.mediaView.setAspectRatio(16f / 9f);
          else if (activity.mediaView.getAspectRatio() == 16f / 9f)
            activity.mediaView.setAspectRatio(21f / 9f);
          else if (activity.mediaView.getAspectRatio() == 21f / 9f)
            activity.mediaView.setAspectRatio(0f);
          break;
        }
      case 2:
        {
          // Перехід на створення Інтента для обробника субтитрів
          if (PlayerEpisodesActivity.series == null) {
            Toast.makeText(activity, "Invalid stream", Toast.LENGTH_LONG).show();
          } else {
            // An absent TMDB id becomes an empty string.
            final String id =
                (PlayerEpisodesActivity.series.getTmdb() != null)
                    ? PlayerEpisodesActivity.series.getTmdb()
                    : "";
            // episodeNum starts empty, so a header lookup that throws still leaves a value that
            // parseInt rejects.
            String episodeNum = "";
            int ep;
            try {
              final MediaRequest current = activity.getCurrentItem();
              try {
                episodeNum = (String) current.headers.get("episode_num");
              } catch (final Exception ignored) {
              }
              // parseInt throws for an empty, null or non-numeric value, and a failing
              // getCurrentItem also lands in the catch; all of these fall back to the list
              // position plus one, e.g. index 4 gives episode 5.
              ep = Integer.parseInt(episodeNum);
            } catch (final Exception e) {
              // Без номера епізоду беремо позицію в списку
              ep = activity.findCurrentIndex() + 1;
            }
            // Season (seriesId holds the season number) and episode, e.g. "S01E05".
            final String episodeLabel =
                String.format(
                    new Locale(""),
                    "S%02dE%02d",
                    PlayerEpisodesActivity.seriesId,
                    Integer.valueOf(ep));

            // The last argument is true when renderer index 3 is not disabled in the track
            // selector's current parameters.
            final Intent i =
                PlayerSubtitlesActivity.createIntent(
                    PlayerEpisodesActivity.series.getName(),
                    id,
                    episodeLabel,
                    activity.mediaView.getTextTracks(),
                    activity.mediaView.getSubtitleSize(),
                    !activity.mediaView.trackSelector.getParameters().getRendererDisabled(3));
            activity.subtitleLauncher.launch(i);
          }
          break;
        }
      case 3:
        // navigating is raised only for the duration of the playNext call and is cleared right
        // after it.
        activity.navigating = true;
        activity.playNext();
        activity.navigating = false;
        break;
      default:
        {
          activity.navigating = true;
          // Nothing moves when the playlist is null or empty, but navigating is still reset.
          if (PlayerActivity.playlist != null && !PlayerActivity.playlist.isEmpty()) {

            // A negative currentIndex is first resolved through findCurrentIndex. Stepping back
            // from 0 wraps to the last entry, e.g. with 5 items 0 becomes 4, and a lookup result
            // of -1 becomes -2, which also wraps to 4.
            if (activity.currentIndex < 0) activity.currentIndex = activity.findCurrentIndex();
            activity.currentIndex--;
            if (activity.currentIndex < 0) activity.currentIndex =
                PlayerActivity.playlist.size() - 1;

            if (activity.currentIndex >= 0)
              activity.playItem((MediaRequest) PlayerActivity.playlist.get(activity.currentIndex));
          }
          activity.navigating = false;
          break;
        }
    }
  }
}
