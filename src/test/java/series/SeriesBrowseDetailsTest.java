/*
 * Opens the classic view on the series section and checks a series page end to end. It first opens
 * a series' details and cast, then switches to its second season and checks that only that
 * season's episodes are listed. Each step settles the main looper before the visible texts are
 * read.
 */
package series;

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

/** Classic view: series by category, details and seasons from get_series_info, episodes of a season, related series. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SeriesBrowseDetailsTest {
    @Test
    public void seriesShowsItsDetailsSeasonsAndTheEpisodesOfASeason() throws Exception {
        MainClassicViewActivity main = TestHost.openClassic("series");
        GridView grid = main.findViewById(R.id.gridStreams);
        // The series category served by the local Xtream server holds two series.
        assertEquals(2, grid.getCount());
        grid.performItemClick(null, 0, 0);
        TestHost.settle(2000);
        String texts = TestHost.texts(main);
        assertTrue(texts, texts.contains("Harborside"));
        assertTrue(texts, texts.contains("Families of a small port town"));
        assertTrue(texts, texts.contains("Clara Voss"));

        // Switching to season 2 goes through the activity's menu by item name.
        main.selectMenuItem("season_2", true);
        TestHost.settle(1000);
        texts = TestHost.texts(main);
        // The visible texts are matched as one newline-joined string, so the season entries must
        // appear next to each other in this order.
        assertTrue(texts, texts.contains("Season 1\nSeason 2"));
        // Season 2's two episodes (45 and 43 minutes), not season 1's three.
        assertTrue(texts, texts.contains("Episode 1\n00:45:00\nEpisode 2\n00:43:00"));
        // The absence of Episode 3, which only season 1 has, shows that season 1's list was
        // replaced rather than extended.
        assertTrue(texts, !texts.contains("Episode 3"));
    }
}
