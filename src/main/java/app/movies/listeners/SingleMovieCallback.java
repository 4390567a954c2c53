/*
 * Receives loaded movie data for SingleMovieActivity, with type choosing which events it handles:
 * 0 handles the detail info and the end of loading, 1 handles related streams, and every other
 * event is ignored. For type 0 the info is stored on the activity and the text views are filled.
 * The shared currentMovie then gets its container extension, and its URL is built from the current
 * account. A missing account shows a toast and closes the screen instead.
 */
package app.movies.listeners;

import app.list.PosterAdapter;
import app.xtream.store.Account;

import com.calroria.xtream.api.model.vodinfo.VodInfo;
import com.garmenix.stb.App;
import com.garmenix.stb.vcompact.activity.movies.SingleMovieActivity;

import java.util.ArrayList;
import java.util.List;

import org.ora.player.R;

import callback.InfoCallback;

public final class SingleMovieCallback extends InfoCallback {
    public final int type;
    public final SingleMovieActivity activity;

    public SingleMovieCallback(SingleMovieActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onVodInfoLoaded(VodInfo vodInfo) {
        switch (type) {
            case 0:
                // The info is stored even when currentMovie is null, so the activity keeps it
                // either way.
                activity.info = vodInfo;
                // Both currentMovie and the stored info must be non-null; otherwise no view is
                // filled and no URL is built.
                if (SingleMovieActivity.currentMovie != null) {
                    if (activity.info != null) {
                        Account account = App.instance.getCurrentAccount();
                        // buildUrl below needs the account, so with none the user is told and the
                        // activity finishes before any view is touched.
                        if (account == null) {
                            activity.showToast("No server selected.");
                            activity.finish();
                            return;
                        }
                        // Each field fills its placeholder in a localized template, so "{genre}"
                        // becomes the genre text. A missing or blank value keeps the view's current
                        // text.
                        if (activity.info.getInfo().getPlot() != null && !activity.info.getInfo().getPlot().trim().isEmpty()) {
                            activity.descriptionView.setText(activity.getString(R.string.description)
                                    .replace("{description}", activity.info.getInfo().getPlot()));
                        }
                        if (activity.info.getInfo().getGenre() != null && !activity.info.getInfo().getGenre().trim().isEmpty()) {
                            activity.genreView.setText(activity.getString(R.string.genre)
                                    .replace("{genre}", activity.info.getInfo().getGenre()));
                        }
                        if (activity.info.getInfo().getCast() != null && !activity.info.getInfo().getCast().trim().isEmpty()) {
                            activity.castView.setText(activity.getString(R.string.cast_)
                                    .replace("{cast}", activity.info.getInfo().getCast()));
                        }
                        if (activity.info.getInfo().getDirector() != null && !activity.info.getInfo().getDirector().trim().isEmpty()) {
                            activity.directorView.setText(activity.getString(R.string.directed_by)
                                    .replace("{directed}", activity.info.getInfo().getDirector()));
                        }
                        // The container extension from the loaded movie data is stored on
                        // currentMovie before buildUrl is called with the account.
                        SingleMovieActivity.currentMovie.setContainerExtension(activity.info.getMovieData().getContainerExtension());
                        SingleMovieActivity.currentMovie.buildUrl(account);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onVodStreamsLoaded(List related) {
        switch (type) {
            case 1:
                // The list is copied into a new ArrayList, so the adapter does not hold the
                // caller's list.
                ArrayList relatedStreams = new ArrayList<>(related);
                SingleMovieActivity activity = this.activity;
                activity.relatedGrid.setAdapter(new PosterAdapter(activity, relatedStreams, R.layout.item_related));
                return;
            default:
                return;
        }
    }

    @Override
    public void onComplete() {
        switch (type) {
            case 0:
                // Only type 0 hides the progress indicator, so a type 1 callback leaves it as it
                // is.
                activity.setProgressVisible(false);
                return;
            default:
                return;
        }
    }
}
