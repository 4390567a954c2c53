/*
 * Moves the results of VodDetailFragment's loads into its fields and views. Mode 1 fills
 * relatedGrid with the category's streams, and mode 0 takes the movie info, then sets the stream's
 * container extension and builds its URL, and hides progress when the load completes. Every other
 * pairing of mode and callback returns at once, and the list and info handlers stop if owner.i()
 * is null or finishing.
 */
package app.series2;

import callback.InfoCallback;
import app.list.PosterAdapter;
import app.xtream.store.Account;

import com.calroria.xtream.api.model.vodinfo.VodInfo;
import com.garmenix.stb.App;

import java.util.ArrayList;
import java.util.List;

public final class VodDetailCallback extends InfoCallback
{
    public final VodDetailFragment owner;

    public VodDetailCallback(final VodDetailFragment owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onVodStreamsLoaded(final List list) {
        switch (this.mode) {
            case 1: {
                final VodDetailFragment owner = this.owner;
                if (owner.i() == null || owner.i().isFinishing()) {
                    return;
                }
                // A copy of the list backs the related grid.
                final PosterAdapter adapter = new PosterAdapter(owner.i(), new ArrayList<>(list), org.ora.player.R.layout.item_related_2);
                owner.relatedGrid.setAdapter(adapter);
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public void onVodInfoLoaded(final VodInfo vodInfo) {
        switch (this.mode) {
            case 0: {
                final VodDetailFragment owner = this.owner;
                if (owner.i() == null) {
                    return;
                }
                if (owner.i().isFinishing()) {
                    return;
                }
                // Stored before the stream, info and account checks, so a null result still
                // replaces the earlier info and the trailer button then shows its toast.
                owner.vodInfo = vodInfo;
                if (owner.vodStream == null) {
                    return;
                }
                if (vodInfo == null) {
                    return;
                }
                // With no current account the views keep their placeholders and the URL is not
                // built.
                final Account account = App.instance.getCurrentAccount();
                if (account == null) {
                    return;
                }
                // A missing info object, or a missing or blank plot, genre or cast, leaves the
                // placeholders set in onViewCreated.
                if (owner.vodInfo.getInfo() != null) {
                    final String plot = owner.vodInfo.getInfo().getPlot();
                    if (plot != null && !plot.trim().isEmpty()) {
                        owner.plotView.setText(owner.p(org.ora.player.R.string.description).replace("{description}", plot));
                    }
                    final String genre = owner.vodInfo.getInfo().getGenre();
                    if (genre != null && !genre.trim().isEmpty()) {
                        owner.genreView.setText(genre);
                    }
                    final String cast = owner.vodInfo.getInfo().getCast();
                    if (cast != null && !cast.trim().isEmpty()) {
                        owner.castView.setText(cast);
                    }
                    // Rating and formatted duration are written as returned, even when null or
                    // empty.
                    owner.ratingView.setText(owner.vodInfo.getInfo().getRating());
                    owner.durationView.setText(owner.vodInfo.getInfo().getFormattedDuration());
                }
                // Runs whether or not getInfo() returned null: the extension from the movie data
                // is set on vodStream before buildUrl is called with the account.
                owner.vodStream.setContainerExtension(owner.vodInfo.getMovieData().getContainerExtension());
                owner.vodStream.buildUrl(account);
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Only mode 0 hides the progress shown before the info request.
     */
    @Override
    public void onComplete() {
        switch (this.mode) {
            case 0: {
                this.owner.setProgressVisible(false);
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * 0 for the info load, 1 for the related streams.
     */
    public final int mode;
}
