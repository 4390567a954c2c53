/*
 * Receives loaded details for the focused recent item and passes name, genre, rating, duration and
 * plot to LogiRecentView.showDetails. The mode set at construction decides which callback acts: 0
 * accepts only movie details and 1 only series details, so one instance reacts to at most one kind
 * of result.
 */
package app.history.ui;

import com.calroria.xtream.api.model.seriesInfo.SeriesInfo;
import com.calroria.xtream.api.model.vodinfo.VodInfo;
import com.garmenix.stb.vhub.custom.LogiRecentView;

import callback.InfoCallback;

public final class InfoLoadCallback extends InfoCallback {
    public final int mode;
    public final LogiRecentView view;

    public InfoLoadCallback(LogiRecentView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onSeriesInfoLoaded(SeriesInfo seriesInfo) {
        if (this.mode != 1) {
            return;
        }
        // A null series result or null info leaves the details as they were.
        if (seriesInfo != null && seriesInfo.getInfo() != null) {
            LogiRecentView view = this.view;
            String name = seriesInfo.getInfo().getName();
            String genre = seriesInfo.getInfo().getGenre();
            String rating5Based = seriesInfo.getInfo().getRating();
            String plot = seriesInfo.getInfo().getPlot();
            // Series info supplies no duration here, so an empty string fills that slot.
            LogiRecentView.showDetails(view, name, genre, rating5Based, "", plot);
        }
    }

    @Override
    public final void onVodInfoLoaded(VodInfo vodInfo) {
        if (this.mode != 0) {
            return;
        }
        // A null vodInfo or info body is ignored, and the details stay as they were.
        if (vodInfo == null || vodInfo.getInfo() == null) {
            return;
        }
        LogiRecentView view = this.view;
        String name = vodInfo.getInfo().getName();
        String genre = vodInfo.getInfo().getGenre();
        String rating5Based = vodInfo.getInfo().getRating();
        String duration = vodInfo.getInfo().getFormattedDuration();
        String plot = vodInfo.getInfo().getPlot();
        LogiRecentView.showDetails(view, name, genre, rating5Based, duration, plot);
    }
}
