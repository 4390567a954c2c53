/*
 * Applies the results of the two requests started in MovieDetailFragment.K to that fragment. Mode
 * 0 handles the detailed VOD info and the completion signal, mode 1 handles the related-streams
 * list, and each mode ignores the other's callbacks. Mode 0 fills the description, genre, cast and
 * director texts. It also sets the stream's container extension before building its URL with the
 * current account.
 */
package movies;

import android.widget.TextView;

import app.list.PosterAdapter;

import app.xtream.store.Account;

import com.calroria.xtream.api.model.vodinfo.VodInfo;
import com.garmenix.stb.App;

import java.util.ArrayList;
import java.util.List;

import org.ora.player.R;

import callback.InfoCallback;

public final class MovieInfoCallback extends InfoCallback {
    public final int mode;
    public final MovieDetailFragment fragment;

    public MovieInfoCallback(MovieDetailFragment movieDetailFragment, int i) {
        this.mode = i;
        this.fragment = movieDetailFragment;
    }

    @Override
    public void onVodInfoLoaded(VodInfo vodInfo) {
        switch (this.mode) {
            case 0:
                MovieDetailFragment movieDetailFragment = this.fragment;
                movieDetailFragment.vodInfo = vodInfo;
                // vodInfo is stored before these checks. It is therefore kept even when m() or i()
                // is null, i() is finishing, or no stream is set. In those cases no view is
                // updated.
                if (movieDetailFragment.m() == null || movieDetailFragment.i() == null || movieDetailFragment.i().isFinishing() || movieDetailFragment.stream == null || movieDetailFragment.vodInfo == null) {
                    return;
                }
                Account account = App.instance.getCurrentAccount();
                if (account != null) {
                    String plot = movieDetailFragment.vodInfo.getInfo().getPlot();
                    // Missing or blank values keep the "no data" placeholders set when the view
                    // was created.
                    if (plot != null && !plot.trim().isEmpty()) {
                        TextView textView = movieDetailFragment.descriptionView;
                        // Each localized template has one token that is replaced by the raw value.
                        // For example, a genre template containing "{genre}" and the genre "Drama"
                        // yields the template text with "Drama" in place of the token.
                        textView.setText(movieDetailFragment.p(R.string.description).replace("{description}", plot));
                    }
                    String genre = movieDetailFragment.vodInfo.getInfo().getGenre();
                    if (genre != null && !genre.trim().isEmpty()) {
                        TextView textView2 = movieDetailFragment.genreView;
                        textView2.setText(movieDetailFragment.p(R.string.genre).replace("{genre}", genre));
                    }
                    String cast = movieDetailFragment.vodInfo.getInfo().getCast();
                    if (cast != null && !cast.trim().isEmpty()) {
                        TextView textView3 = movieDetailFragment.castView;
                        textView3.setText(movieDetailFragment.p(R.string.cast_).replace("{cast}", cast));
                    }
                    String director = movieDetailFragment.vodInfo.getInfo().getDirector();
                    if (director != null && !director.trim().isEmpty()) {
                        movieDetailFragment.directorView.setText(movieDetailFragment.p(R.string.directed_by).replace("{directed}", movieDetailFragment.vodInfo.getInfo().getDirector()));
                    }
                    // The container extension from this info is set on the stream before buildUrl
                    // runs with the account. Without a current account, neither step happens.
                    movieDetailFragment.stream.setContainerExtension(movieDetailFragment.vodInfo.getMovieData().getContainerExtension());
                    movieDetailFragment.stream.buildUrl(account);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onVodStreamsLoaded(List list) {
        int i = this.mode;
        MovieDetailFragment movieDetailFragment = this.fragment;
        switch (i) {
            case 0:
            default:
                return;
            case 1:
                // Related posters are attached only while i() is present, not finishing and not
                // destroyed. The list is copied into a new ArrayList before the adapter receives
                // it.
                if (movieDetailFragment.i() == null || movieDetailFragment.i().isFinishing() || movieDetailFragment.i().isDestroyed()) {
                    return;
                }
                PosterAdapter posterAdapter = new PosterAdapter(movieDetailFragment.i(), new ArrayList(list), R.layout.item_related);
                movieDetailFragment.relatedGrid.setAdapter(posterAdapter);
                return;
        }
    }

    @Override
    public void onComplete() {
        switch (this.mode) {
            case 0:
                // Only mode 0 hides progress, which pairs with the setProgressVisible(true) made
                // just before loadVodInfo.
                this.fragment.setProgressVisible(false);
                return;
            default:
                return;
        }
    }
}
