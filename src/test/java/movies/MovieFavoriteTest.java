/*
 * Presses the favourite button on the first movie's details twice. After each press it reads the
 * current playlist's vod-streams favourites from the backend: first the entry for stream 201 must
 * be there, and then the list must be empty.
 */
package movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import com.garmenix.stb.App;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import com.jess.ui.TwoWayGridView;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Classic view: the favourite button stores the movie in the backend's favourites and takes it out again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MovieFavoriteTest {
    @Test
    public void favouriteButtonTogglesTheMovieInTheBackendFavourites() throws Exception {
        MainClassicViewActivity main = TestHost.openClassic("movies");
        ((GridView) main.findViewById(R.id.gridStreams)).performItemClick(null, 0, 0);
        TestHost.settle(2000);
        main.findViewById(R.id.btnFavorite).performClick();
        TestHost.settle(1500);
        // Either key spelling of id 201 is accepted, and favourites() strips spaces so the JSON
        // formatting does not matter.
        assertTrue(favourites(), favourites().contains("\"stream_id\":201") || favourites().contains("\"streamId\":201"));
        main.findViewById(R.id.btnFavorite).performClick();
        TestHost.settle(1500);
        // An exact "[]" also proves that no other favourite remains.
        assertEquals("[]", favourites());
    }

    private static String favourites() throws Exception {
        // The current account's name is the server segment of the path, as in the other backend
        // paths of these tests.
        return TestHost.backend("GET", "favorites/servers/" + App.instance.getCurrentAccount().name + "/vod-streams", null).replace(" ", "");
    }
}
