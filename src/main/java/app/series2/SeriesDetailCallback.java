/*
 * Carries the results of the loads started for a series detail screen into SeriesDetailFragment's
 * fields and views. The mode chosen at construction decides which callbacks act: mode 0 takes the
 * series info and hides progress on completion, mode 1 puts the related series into relatedGrid,
 * and every other pairing of mode and callback returns at once. The list and info handlers first
 * return if owner.i() is null, finishing or destroyed.
 */
package app.series2;

import android.view.View;
import callback.InfoCallback;
import app.list.PosterAdapter;

import com.calroria.xtream.api.model.seriesInfo.SeriesInfo;

import java.util.ArrayList;
import java.util.List;

public final class SeriesDetailCallback extends InfoCallback
{
    public final SeriesDetailFragment owner;

    public SeriesDetailCallback(final SeriesDetailFragment owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Only mode 0 hides the owner's progress here.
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
     * The list is copied into a new ArrayList before it reaches PosterAdapter, so later changes to
     * the caller's list do not reach the grid.
     */
    @Override
    public void onSeriesLoaded(final List list) {
        switch (this.mode) {
            case 1: {
                final SeriesDetailFragment owner = this.owner;
                if (owner.i() == null || owner.i().isFinishing() || owner.i().isDestroyed()) {
                    return;
                }
                final PosterAdapter adapter = new PosterAdapter(owner.i(), new ArrayList<>(list), org.ora.player.R.layout.item_related_2);
                owner.relatedGrid.setAdapter(adapter);
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * seriesInfo is stored before the series and null checks, so a null result also clears the
     * stored info, and SeriesDetailClickListener then treats the trailer and seasons as
     * unavailable.
     */
    @Override
    public void onSeriesInfoLoaded(final SeriesInfo seriesInfo) {
        switch (this.mode) {
            case 0: {
                final SeriesDetailFragment owner = this.owner;
                if (owner.i() == null || owner.i().isFinishing() || owner.i().isDestroyed()) {
                    return;
                }
                owner.seriesInfo = seriesInfo;
                if (owner.series == null) {
                    return;
                }
                if (seriesInfo == null) {
                    return;
                }
                // noData stands in for a blank plot or genre; cast keeps its current text when
                // blank, while rating and release date are written even when empty.
                final String noData = owner.p(org.ora.player.R.string.no_data_available);
                // Any part of the info may be missing; fall back to an empty value.
                String plot;
                // Any exception, such as getPlot on a null getInfo(), becomes an empty plot.
                // Example: a plot of "   " trims to empty, so noData replaces "{description}" in
                // the description string.
                try {
                    plot = owner.seriesInfo.getInfo().getPlot();
                }
                catch (Exception ex) {
                    plot = "";
                }
                String plotText = plot;
                if (plot == null || plot.trim().isEmpty()) {
                    plotText = noData;
                }
                owner.plotView.setText(owner.p(org.ora.player.R.string.description).replace("{description}", plotText));
                String genre;
                try {
                    genre = owner.seriesInfo.getInfo().getGenre();
                }
                catch (Exception ex) {
                    genre = "";
                }
                String genreText = genre;
                if (genre == null || genre.trim().isEmpty()) {
                    genreText = noData;
                }
                owner.genreView.setText(genreText);
                String cast;
                try {
                    cast = owner.seriesInfo.getInfo().getCast();
                }
                catch (Exception ex) {
                    cast = "";
                }
                // castView keeps its current text when the cast is blank or could not be read.
                if (cast != null && !cast.trim().isEmpty()) {
                    owner.castView.setText(cast);
                }
                String rating;
                try {
                    rating = owner.seriesInfo.getInfo().getRating();
                }
                catch (Exception ex) {
                    rating = "";
                }
                owner.imdbView.setText(rating);
                String releaseDate;
                try {
                    releaseDate = owner.seriesInfo.getInfo().getReleaseDate();
                }
                catch (Exception ex) {
                    releaseDate = "";
                }
                // durationView receives the release date string.
                owner.durationView.setText(releaseDate);
                // Visibility follows the trailer field of owner.series, while the trailer click
                // reads the trailer from seriesInfo.
                if (owner.series.getYoutubeTrailer() != null && !owner.series.getYoutubeTrailer().trim().isEmpty()) {
                    owner.trailerButton.setVisibility(View.VISIBLE);
                }
                else {
                    owner.trailerButton.setVisibility(View.GONE);
                }
                // Reached only when the host checks passed and both series and info are present.
                owner.loadWatchingStatus();
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * 0 for the series info load, 1 for the related list.
     */
    public final int mode;
}
