package app.movies.listeners;

import app.list.PosterAdapter;
import app.xtream.store.Account;

import com.calroria.xtream.api.model.vodinfo.VodInfo;
import com.garmenix.stb.App;
import com.garmenix.stb.vcompact.activity.movies.SingleMovieActivity;

import java.util.ArrayList;
import java.util.List;

import org.ora.player.R;

import q1.InfoCallback;

/**
 * The type selects which callbacks act: 0 handles info and completion, 1 handles related items,
 * and every other pairing is ignored.
 */
public final class SingleMovieCallback extends InfoCallback {
    public final int type;
    public final SingleMovieActivity activity;

    public SingleMovieCallback(SingleMovieActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onInfoLoaded(VodInfo vodInfo) {
        switch (type) {
            case 0:
                // vodInfo is stored even when it is null or there is no current movie, so later
                // reads see the latest load.
                activity.vodInfo = vodInfo;
                if (SingleMovieActivity.currentMovie != null) {
                    if (activity.vodInfo != null) {
                        Account account = App.instance.getAccount();
                        // Without an account the stream URL cannot be built, so the screen closes
                        // instead of showing partial details.
                        if (account == null) {
                            activity.showToast("No server selected.");
                            activity.finish();
                            return;
                        }
                        // Each field fills its placeholder in a localized template, so "{genre}"
                        // becomes the genre text. A blank value keeps the view's current text.
                        if (!activity.vodInfo.getInfo().getPlot().trim().isEmpty()) {
                            activity.descriptionView.setText(activity.getString(R.string.description)
                                    .replace("{description}", activity.vodInfo.getInfo().getPlot()));
                        }
                        if (!activity.vodInfo.getInfo().getGenre().trim().isEmpty()) {
                            activity.genreView.setText(activity.getString(R.string.genre)
                                    .replace("{genre}", activity.vodInfo.getInfo().getGenre()));
                        }
                        if (!activity.vodInfo.getInfo().getCast().trim().isEmpty()) {
                            activity.castView.setText(activity.getString(R.string.cast_)
                                    .replace("{cast}", activity.vodInfo.getInfo().getCast()));
                        }
                        if (activity.vodInfo.getInfo().getDirector() != null && !activity.vodInfo.getInfo().getDirector().trim().isEmpty()) {
                            activity.directorView.setText(activity.getString(R.string.directed_by)
                                    .replace("{directed}", activity.vodInfo.getInfo().getDirector()));
                        }
                        // This is set before buildUrl so that the URL is built after the movie
                        // takes the extension from this response.
                        SingleMovieActivity.currentMovie.setContainerExtension(activity.vodInfo.getMovieData().getContainerExtension());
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
    public void onRelatedLoaded(List related) {
        switch (type) {
            case 1:
                // The adapter gets its own copy, so later changes to the delivered list do not
                // reach the grid.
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
                // Only type 0 hides the progress indicator.
                activity.setProgressVisible(false);
                return;
            default:
                return;
        }
    }
}
