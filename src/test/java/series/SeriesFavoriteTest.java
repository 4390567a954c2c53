/*
 * Opens the first series in the classic view and presses its favourite button twice. After each
 * press it reads the backend's series favourites for the current account, expecting the series to
 * be added and then removed.
 */
package series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import com.garmenix.stb.App;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import com.jess.ui.TwoWayGridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Classic view: the series' favourite button stores it in the backend's favourites and takes it out again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SeriesFavoriteTest {
    @Test
    public void favouriteButtonTogglesTheSeriesInTheBackendFavourites() throws Exception {
        MainClassicViewActivity main = TestHost.openClassic("series");
        ((GridView) main.findViewById(R.id.gridStreams)).performItemClick(null, 0, 0);
        TestHost.settle(2000);
        main.findViewById(R.id.btnFavorite).performClick();
        // The backend is read only after the looper has run, giving the app's request time to
        // reach the local server.
        TestHost.settle(1500);
        assertTrue(favourites(), favourites().contains("\"series_id\":301"));
        main.findViewById(R.id.btnFavorite).performClick();
        TestHost.settle(1500);
        // After the second press the account's series favourites are an empty JSON array.
        assertEquals("[]", favourites());
    }

    private static String favourites() throws Exception {
        // Spaces are stripped so that the checks do not depend on how the backend formats its
        // JSON; this also strips spaces inside names.
        return TestHost.backend("GET", "favorites/servers/" + App.instance.getCurrentAccount().name + "/series", null).replace(" ", "");
    }
}
