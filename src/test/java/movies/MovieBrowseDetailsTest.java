package movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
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
        assertEquals(2, grid.getCount());
        grid.performItemClick(null, 0, 0);
        TestHost.settle(2000);
        String texts = TestHost.texts(main);
        assertTrue(texts, texts.contains("The Copper Key"));
        assertTrue(texts, texts.contains("A locksmith finds a key"));
        assertTrue(texts, texts.contains("Mara Quill"));

        TwoWayGridView related = main.findViewById(R.id.twoWayRelated);
        assertEquals(2, related.getAdapter().getCount());
        related.performItemClick(null, 1, 1);
        TestHost.settle(2000);
        texts = TestHost.texts(main);
        assertTrue(texts, texts.contains("Northbound Train"));
        assertTrue(texts, texts.contains("last carriage is missing"));
    }
}
