/*
 * Drives the classic movies page against the local Xtream and backend servers that TestHost
 * starts. The first test opens the first movie of the category shown first, checks its details and
 * related titles on screen, then opens a related title. The second test passes a details reply
 * with no plot, genre or cast straight to the callback and checks that the plot already on screen
 * stays. Both tests need TestHost.openClassic to have signed in and to have added and selected the
 * playlist.
 */
package movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import androidx.fragment.app.Fragment;
import com.calroria.xtream.api.model.vodinfo.VodInfo;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import com.google.gson.Gson;
import com.jess.ui.TwoWayGridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Classic view: movies by category from appdb, details from get_vod_info, related titles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MovieBrowseDetailsTest {
    @Test
    public void categoryListsItsMoviesAndAMovieShowsItsDetailsAndRelatedTitles() throws Exception {
        MainClassicViewActivity main = TestHost.openClassic("movies");
        GridView grid = main.findViewById(R.id.gridStreams);
        // The category shown first holds exactly two movies in the test data.
        assertEquals(2, grid.getCount());
        grid.performItemClick(null, 0, 0);
        // Settling runs the main looper in 50 ms steps, with short real sleeps, so the details
        // request can reach the local server and its reply can be shown.
        TestHost.settle(2000);
        // texts joins the text of every visible TextView, and the assertion message prints it on
        // failure.
        String texts = TestHost.texts(main);
        assertTrue(texts, texts.contains("The Copper Key"));
        assertTrue(texts, texts.contains("A locksmith finds a key"));
        assertTrue(texts, texts.contains("Mara Quill"));

        TwoWayGridView related = main.findViewById(R.id.twoWayRelated);
        assertEquals(2, related.getAdapter().getCount());
        // Position 1 is the second related title, and its details replace the ones shown.
        related.performItemClick(null, 1, 1);
        TestHost.settle(2000);
        texts = TestHost.texts(main);
        assertTrue(texts, texts.contains("Northbound Train"));
        assertTrue(texts, texts.contains("last carriage is missing"));
    }

    @Test
    public void movieInfoWithoutPlotGenreOrCastKeepsWhatTheDetailsShow() throws Exception {
        MainClassicViewActivity main = TestHost.openClassic("movies");
        ((GridView) main.findViewById(R.id.gridStreams)).performItemClick(null, 0, 0);
        TestHost.settle(2000);
        // The loop keeps the last MovieDetailFragment in the manager's list.
        MovieDetailFragment detail = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MovieDetailFragment) detail = (MovieDetailFragment) fragment;
        }
        // The reply carries only a name and a stream id, so plot, genre and cast are absent.
        VodInfo info = new Gson().fromJson("{\"info\": {\"name\": \"The Copper Key\"}, \"movie_data\": {\"stream_id\": 201}}", VodInfo.class);
        // The callback runs synchronously on the test thread, so the texts are read straight after
        // it without settling.
        new MovieInfoCallback(detail, 0).onVodInfoLoaded(info);
        String texts = TestHost.texts(main);
        assertTrue(texts, texts.contains("A locksmith finds a key"));
    }
}
