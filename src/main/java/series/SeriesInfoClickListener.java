/*
 * Branches on the action code fixed at construction and acts through the owning
 * SeriesInfoFragment: it starts playback, plays the YouTube trailer through App, or toggles the
 * favourite with the stream sync helper.
 */
package series;

import android.view.View;

import com.garmenix.stb.App;

/**
 * One listener for the info page buttons: 0 is watch, 1 is trailer, and any other value (the
 * favorite button passes 2) toggles the series as a favourite.
 */
public final class SeriesInfoClickListener implements View.OnClickListener {

    public final int action;
    public final SeriesInfoFragment owner;

    public SeriesInfoClickListener(SeriesInfoFragment seriesInfoFragment, int i) {
        this.action = i;
        this.owner = seriesInfoFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                SeriesInfoFragment seriesInfoFragment = this.owner;
                try {
                    String tag = (String) v.getTag();
                    // The watch button's tag is "season|episode" with a 1-based episode, so "2|5"
                    // plays index 4 of season 2. Because && binds tighter than ||, this branch
                    // also runs when series info or its episodes are missing. Any exception, such
                    // as one from a tag without "|", is swallowed, so the click does nothing.
                    if (tag != null && tag.contains("|") || seriesInfoFragment.getSeriesInfo() == null || seriesInfoFragment.getSeriesInfo().getEpisodes() == null) {
                        String[] data = tag.split("\\|");
                        Integer season = Integer.parseInt("0" + data[0]);
                        seriesInfoFragment.playEpisode(Integer.parseInt("0" + data[1]) - 1, season);
                    } else {
                        // Without a usable tag, plays index 0 of the first season key in the
                        // episodes map's iteration order.
                        seriesInfoFragment.playEpisode(0, Integer.parseInt("0" + (String) seriesInfoFragment.getSeriesInfo().getEpisodes().keySet().iterator().next()));
                    }
                } catch (Exception e) {}
                return;
            case 1:
                SeriesInfoFragment seriesInfoFragment2 = this.owner;
                // Checks series, trailer and blank trailer in order, so each call is made only on
                // a non-null value.
                if (seriesInfoFragment2.getSeries() == null || seriesInfoFragment2.getSeries().getYoutubeTrailer() == null || seriesInfoFragment2.getSeries().getYoutubeTrailer().trim().isEmpty()) {
                    seriesInfoFragment2.showToast("No trailer for this item.");
                    return;
                } else {
                    App.instance.playYoutubeTrailer(seriesInfoFragment2.getSeries().getYoutubeTrailer());
                    return;
                }
            default:
                SeriesDetailFragment seriesDetailFragment = this.owner;
                App.instance.getStreamSyncHelper().toggleFavorite(seriesDetailFragment.getSeries());
                return;
        }
    }

}
