/*
 * Runs the detail-screen buttons against SeriesDetailFragment's series and seriesInfo as they
 * stand at click time, so clicks made before the info load finishes either do nothing or show a
 * toast.
 */
package app.series2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calroria.xtream.api.model.Series;
import com.garmenix.stb.App;
import com.garmenix.stb.vhub.activity.SeriesSeasonsActivity;

import java.util.HashMap;

/**
 * Detail screen buttons for a series. Mode 0 opens the seasons screen, mode 1 plays the trailer,
 * and any other mode toggles the series as a favourite.
 */
public final class SeriesDetailClickListener implements View.OnClickListener
{
    public final int mode;
    public final SeriesDetailFragment owner;

    public SeriesDetailClickListener(final SeriesDetailFragment owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        final int mode = this.mode;
        final SeriesDetailFragment owner = this.owner;
        // Java matches cases 0 and 1 before default even though default is written first.
        switch (mode) {
            default: {
                // A null series makes the favourite click do nothing.
                if (owner.series != null) {
                    App.instance.getStreamSyncHelper().toggleFavorite(owner.series);
                    break;
                }
                break;
            }
            case 1: {
                // Every step of the chain is checked, and a whitespace-only trailer counts as
                // none.
                if (owner.seriesInfo == null || owner.seriesInfo.getInfo() == null || owner.seriesInfo.getInfo().getYoutubeTrailer() == null || owner.seriesInfo.getInfo().getYoutubeTrailer().trim().isEmpty()) {
                    owner.showToast("No trailer for this item.");
                    break;
                }
                App.instance.playYoutubeTrailer(owner.seriesInfo.getInfo().getYoutubeTrailer());
                break;
            }
            case 0: {
                // The seasons screen opens only once seriesInfo has arrived; earlier clicks are
                // ignored without a message.
                if (owner.i() == null || owner.i().isFinishing() || owner.series == null || owner.seriesInfo == null) {
                    break;
                }
                final Context context = owner.i();
                final Series series = owner.series;
                final HashMap episodes = owner.seriesInfo.getEpisodes();
                if (series != null) {
                    // The seasons screen reads its episodes from this shared field.
                    SeriesSeasonsActivity.pendingSeasons = episodes == null ? new HashMap<>() : episodes;
                    // The shared map is set before startActivity, and a null episode map is
                    // replaced by an empty one. The series travels in the intent under "SERIES".
                    final Intent intent = new Intent(context, SeriesSeasonsActivity.class);
                    intent.putExtra("SERIES", series);
                    context.startActivity(intent);
                }
                break;
            }
        }
    }
}
