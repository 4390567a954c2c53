/*
 * Robolectric test of the classic main screen. It searches for "weather", long-presses the first
 * hit to add it to favourites, leaves the search menu through its Back view, and opens the list
 * menu. There it checks that the channel is listed, then long-presses it again and expects an
 * empty list and the empty view. Long presses call the grid's listener directly, and waitFor polls
 * with a timeout wherever an adapter fills asynchronously.
 */
package app.browse;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Favourites in the classic view: a long press adds one, the favourite list shows it, a long press there removes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class FavoritesFragmentTest {
    /**
     * This invokes the long-click listener as the grid would, passing the child view at that
     * position and the position itself as the id.
     */
    private static void longPress(GridView grid, int position) {
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, position);
    }

    private static GridView grid(MainClassicViewActivity main) {
        return main.findViewById(R.id.gridStreams);
    }

    @Test
    public void longPressedChannelIsListedAndRemovedAgain() {
        MainClassicViewActivity main = TestHost.classicWithPlaylist();
        main.selectMenuItem("search", true);
        TestHost.settle(300);
        ((EditText) main.findViewById(R.id.txtSearch)).setText("weather");
        // Waits up to 5 s for the search to fill the grid.
        TestHost.waitFor(() -> grid(main).getAdapter().getCount() > 0, 5000);
        longPress(grid(main), 0);
        TestHost.settle(1000);

        main.getWindow().getDecorView().findViewWithTag("back").performClick();   // the search menu's Back
        TestHost.settle(300);
        main.selectMenuItem("list", true);
        TestHost.settle(300);
        TestHost.waitFor(() -> grid(main).getAdapter().getCount() > 0, 5000);
        // TestHost.names ends each name with ";", so one favourite reads "Quiet Weather;" and an
        // empty list reads "".
        assertEquals("Quiet Weather;", TestHost.names(grid(main).getAdapter()));
        longPress(grid(main), 0);
        // Removal is asynchronous, so the test waits for the empty view before checking the
        // adapter.
        TestHost.waitFor(() -> main.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE, 5000);
        assertEquals("", TestHost.names(grid(main).getAdapter()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutEmpty).getVisibility());
    }
}
