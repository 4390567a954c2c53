/*
 * Robolectric tests of the classic Live TV screen, driven through TestHost. Each test signs in
 * with a playlist, opens the live fragment, and then checks either the visible text of the
 * activity or the fragment's adapters. Category choices go through the click helper, which behaves
 * like a remote selecting a tab. The second test first stores a new category order and hidden flag
 * on the backend with a PUT, then opens the screen again so the tabs are built from that stored
 * order.
 */
package app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.xtream.store.Account;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.garmenix.lib.api.model.SortedCategory;
import com.jess.ui.TwoWayGridView;
import java.util.ArrayList;
import java.util.List;

/** Classic Live TV (LiveFragment): category tabs with counts from appdb, the chosen category's channels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveBrowseTest {
    @Test
    public void categoriesShowCountsAndAChosenCategoryListsItsChannels() throws Exception {
        TestHost.signInWithPlaylist();
        LiveFragment live = TestHost.openLive();
        // Texts are joined with newlines, and each one is passed as the assertion message so that
        // a failure shows what was on screen. A tab renders its name and then its count, so the
        // check on the next line covers both the tab order and the counts in one string.
        String texts = TestHost.texts(live.i());
        assertTrue(texts, texts.contains("News\n3\nSports\n2\nKids\n2\n"));
        assertTrue(texts, texts.contains("Harbor News 24\n") && texts.contains("Quiet Weather\n"));

        // The test clicks the tab by the position of category id "2", not by a fixed index, so a
        // change in tab order cannot point it at the wrong category. The settle of 1500 ms gives
        // the channel list time to load.
        click(live.categoryGrid, position(live, "2"));
        TestHost.settle(1500);
        texts = TestHost.texts(live.i());
        assertTrue(texts, texts.contains("Field Sports One\n") && texts.contains("Racing Lane TV\n"));
        // Harbor News 24 was listed before the click, so its absence shows the list was replaced,
        // not added to.
        assertFalse(texts, texts.contains("Harbor News 24\n"));
    }

    @Test
    public void backendOrderAndHiddenFlagShapeTheTabsAndPseudoCategoriesFollow() throws Exception {
        Account account = TestHost.signInWithPlaylist();
        TestHost.openLive();
        TestHost.backend("PUT", "sorted-categories?server_id=" + account.name + "&stream_type=LIVE",
                "[{\"categoryId\":\"3\",\"name\":\"Kids\",\"categoryOrder\":0,\"hidden\":false},"
                        + "{\"categoryId\":\"2\",\"name\":\"Sports\",\"categoryOrder\":1,\"hidden\":false},"
                        + "{\"categoryId\":\"1\",\"name\":\"News\",\"categoryOrder\":2,\"hidden\":true}]");
        // The screen is opened a second time so that a fresh fragment reads the order stored by
        // the PUT.
        LiveFragment live = TestHost.openLive();
        List<String> ids = new ArrayList<>();
        // The adapter's items are a raw list, so each item is cast to read its id.
        for (Object c : live.categoryAdapter.items) ids.add(((SortedCategory) c).getCategoryId());
        // The first two tabs follow categoryOrder (Kids 0, Sports 1). The pseudo categories
        // recent, all and new come after the real ones, and the hidden News tab (id "1") is
        // missing entirely.
        assertEquals(List.of("3", "2"), ids.subList(0, 2));
        assertEquals(List.of("recent", "all", "new"), ids.subList(ids.size() - 3, ids.size()));
        assertFalse(ids.contains("1"));

        click(live.categoryGrid, ids.indexOf("all"));
        TestHost.settle(1500);
        // the adult category's channel is left out of "all"
        assertEquals(7, live.channelAdapter.getCount());
    }

    /**
     * This is a linear search by id. It throws an AssertionError when the id is missing, so the
     * test fails with that id instead of clicking at -1.
     */
    private static int position(LiveFragment live, String categoryId) {
        for (int i = 0; i < live.categoryAdapter.getCount(); i++) {
            if (((SortedCategory) live.categoryAdapter.getItem(i)).getCategoryId().equals(categoryId)) return i;
        }
        throw new AssertionError("no category " + categoryId);
    }

    /**
     * The grid's selection is set first so that it agrees with the clicked position. The listener
     * is then called directly with a null view and an id equal to the position, so it must not
     * depend on the view.
     */
    private static void click(TwoWayGridView grid, int position) {
        grid.setSelection(position);
        grid.getOnItemClickListener().onItemClick(grid, null, position, position);
    }
}
