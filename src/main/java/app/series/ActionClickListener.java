/*
 * Handles clicks on the series detail buttons by passing each one to the owning
 * SeriesInfoFragment, the app's trailer player or the favourites sync helper, chosen by kind. For
 * kind 0 to resume the right episode, SeriesInfoFragment must keep the watch button's tag current.
 */
package app.series;

import android.view.View;

import com.garmenix.stb.App;

/**
 * kind picks the action: 0 plays the episode named in the button tag, 1 plays the trailer, and any
 * other value toggles the series as a favourite.
 */
public final class ActionClickListener
        implements View.OnClickListener {

    public final int kind;
    public final SeriesInfoFragment owner;

    public ActionClickListener(SeriesInfoFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SeriesInfoFragment owner = this.owner;

                try {
                    // The watch button's tag holds "season|episode"
                    String tag = (String) view.getTag();

                    if (tag != null && tag.contains("|")) {
                        String[] parts = tag.split("\\|");
                        String season = parts[0];
                        // Prefixing "0" turns an empty episode part into 0 and leaves digits
                        // unchanged. For example, tag "2|5" gives season "2" and 5, so
                        // playEpisode(4, "2") gets a zero-based position.
                        int episodeIndex = Integer.parseInt("0" + parts[1]);
                        owner.playEpisode(episodeIndex - 1, season);
                    } else {
                        // A tag without the separator falls back to season "1", first episode. Any
                        // exception from parsing or playback is dropped by the catch.
                        owner.playEpisode(0, "1");
                    }
                } catch (Exception ex) {}

                break;
            case 1:
                SeriesInfoFragment fragment = this.owner;

                if (fragment.getSeries() != null && fragment.getSeries().getYoutubeTrailer() != null && !fragment.getSeries().getYoutubeTrailer().trim().isEmpty()) {
                    App.instance.playYoutubeTrailer(fragment.getSeries().getYoutubeTrailer());
                } else {
                    fragment.showToast("No trailer for this item.");
                }

                break;
            default:
                SeriesBaseFragment target = this.owner;

                App.instance.getStreamSyncHelper().toggleFavorite(target.getSeries());
        }
    }
}
