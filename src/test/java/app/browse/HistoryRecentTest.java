/*
 * Robolectric test of history in the classic screen. Three watches are recorded through
 * TestHost.watched, one channel twice. The test then opens the category whose id is "recent" and
 * expects each channel once, newest watch first. Clicking the second row must make the live
 * fragment play that channel.
 */
package app.browse;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.jess.ui.TwoWayGridView;
import com.garmenix.lib.api.model.SortedCategory;
import android.widget.GridView;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** History in the classic view: the live section's "recent" category lists what was watched, newest first; a row plays it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HistoryRecentTest {
    @Test
    public void recentCategoryListsWatchedChannelsNewestFirstAndPlaysOne() {
        MainClassicViewActivity main = TestHost.classicWithPlaylist();
        TestHost.watched(101, "Harbor News 24");
        TestHost.watched(104, "Racing Lane TV");
        // Channel 101 is watched last, so Harbor News 24 must lead, and its earlier watch must add
        // no second row.
        TestHost.watched(101, "Harbor News 24");

        TestHost.waitFor(() -> main.findViewById(R.id.twowayCategory) != null
                && ((TwoWayGridView) main.findViewById(R.id.twowayCategory)).getAdapter() != null, 8000);
        TwoWayGridView categories = main.findViewById(R.id.twowayCategory);
        // Stays -1 if no category has the id "recent".
        int recent = -1;
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            if ("recent".equals(((SortedCategory) categories.getAdapter().getItem(i)).getCategoryId())) recent = i;
        }
        categories.performItemClick(null, recent, recent);
        GridView channels = main.findViewById(R.id.gridStreams);
        // The test also waits until no name contains "Metro", so the grid is not read while it
        // still shows other channels.
        TestHost.waitFor(() -> channels.getAdapter().getCount() > 0 && !TestHost.names(channels.getAdapter()).contains("Metro"), 5000);
        assertEquals("Harbor News 24;Racing Lane TV;", TestHost.names(channels.getAdapter()));

        channels.performItemClick(channels.getChildAt(1), 1, 1);
        TestHost.waitFor(() -> liveName(main).equals("Racing Lane TV"), 5000);
        assertEquals("Racing Lane TV", liveName(main));
    }

    private static String liveName(MainClassicViewActivity main) {
        // The first fragment of the activity is taken as the live fragment. An empty name means
        // nothing is playing yet.
        LiveFragment live = (LiveFragment) main.getSupportFragmentManager().getFragments().get(0);
        return live.liveStream == null ? "" : live.liveStream.getName();
    }
}
