package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import com.calroria.xtream.api.model.IBaseStream;
import com.garmenix.stb.App;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Search in the hub view: one query searches live, movies and series at once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SearchActivityTest {
    /** Signs in, adds the playlist and selects it on the playlists screen, as a user does; waits for its download. */
    private static MainClassicViewActivity classicWithPlaylist() {
        signInPaid();
        TestHost.addPlaylist("Demo");
        MainClassicViewActivity first = TestHost.start(MainClassicViewActivity.class, new Intent());
        first.selectMenuItem("servers", true);
        GridView servers = first.findViewById(R.id.gridServers);
        waitFor(() -> servers.getAdapter().getCount() > 1, 10000);
        servers.performItemClick(null, 1, 1);
        Intent[] next = new Intent[1];
        waitFor(() -> {   // the splash's own start (the products screen) is still queued: skip it
            for (Intent i = TestHost.next(first); i != null; i = TestHost.next(first)) {
                if (i.getComponent().getClassName().equals(MainClassicViewActivity.class.getName())) next[0] = i;
            }
            return next[0] != null;
        }, 15000);
        MainClassicViewActivity main = TestHost.start(MainClassicViewActivity.class, next[0]);
        waitFor(() -> !App.instance.getStreamRepository().hasPendingCalls(), 8000);
        return main;
    }

    /** TestHost.signInPaid, waiting for the backend's answer to reach the app before marking it paid. */
    private static void signInPaid() {
        TestHost.signIn();
        waitFor(() -> App.instance.loginResponse.getJwtToken() != null, 10000);
        try {
            for (String[] f : new String[][] {{"packageId", "test-plan"}, {"packageName", "Test plan"}, {"expiryDate", "2099-01-01T00:00:00Z"}}) {
                set(f[0], f[1]);
            }
            set("expired", false);
            set("remainingDays", 30);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = App.instance.loginResponse.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(App.instance.loginResponse, value);
    }

    /** Runs the main looper until the condition holds (at most max ms). */
    private static void waitFor(java.util.function.BooleanSupplier condition, long max) {
        for (long t = 0; t < max && !condition.getAsBoolean(); t += 100) {
            TestHost.settle(100);
        }
    }

    private static String names(ListAdapter adapter) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.append(((IBaseStream) adapter.getItem(i)).getName()).append(';');
        }
        return out.toString();
    }

    @Test
    public void queryFillsTheSectionsItMatchesAndAnEmptyOneShowsNone() {
        classicWithPlaylist();
        SearchActivity search = TestHost.start(SearchActivity.class, new Intent());
        search.searchInput.setText("harBOR");
        waitFor(() -> search.seriesAdapter.getCount() > 0 && search.liveAdapter.getCount() > 0, 6000);
        assertEquals("Harbor News 24;", names(search.liveAdapter));
        assertEquals("", names(search.vodAdapter));
        assertEquals("Harborside;", names(search.seriesAdapter));
        assertEquals(View.VISIBLE, search.seriesLayout.getVisibility());
        assertEquals(View.GONE, search.vodLayout.getVisibility());
        assertEquals(View.GONE, search.emptyLayout.getVisibility());

        search.searchInput.setText("");
        TestHost.settle(1600);
        assertEquals(0, search.liveAdapter.getCount() + search.seriesAdapter.getCount());
        assertEquals(View.VISIBLE, search.emptyLayout.getVisibility());
    }
}
