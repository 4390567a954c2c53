package serieslisteners;

import app.xtream.store.ErrorCallback;

import com.garmenix.stb.vcompact.activity.series.SeriesActivity;

import java.util.List;

/**
 * Result of the local queries of the compact SeriesActivity: kind 0 every series ("all"), kind 1
 * the newest ones ("new"). Both hide the progress indicator, then show the list or the error.
 */
public final class SeriesResultCallback implements ErrorCallback {
    public final SeriesActivity activity;
    public final int kind;

    public SeriesResultCallback(SeriesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object result) {
        activity.setProgressVisible(false);
        SeriesActivity.applySeries(activity, (List) result);
    }

    @Override
    public final void onError(Throwable error) {
        activity.setProgressVisible(false);
        activity.showToast(error.getMessage());
    }
}
