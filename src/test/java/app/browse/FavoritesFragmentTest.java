package app.browse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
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

/** Favourites in the classic view: a long press adds one, the favourite list shows it, a long press there removes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class FavoritesFragmentTest {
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

    private static String names(GridView grid) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.append(((IBaseStream) grid.getAdapter().getItem(i)).getName()).append(';');
        }
        return out.toString();
    }

    private static void longPress(GridView grid, int position) {
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, position);
    }

    private static GridView grid(MainClassicViewActivity main) {
        return main.findViewById(R.id.gridStreams);
    }

    @Test
    public void longPressedChannelIsListedAndRemovedAgain() {
        MainClassicViewActivity main = classicWithPlaylist();
        main.selectMenuItem("search", true);
        TestHost.settle(300);
        ((EditText) main.findViewById(R.id.txtSearch)).setText("weather");
        waitFor(() -> grid(main).getAdapter().getCount() > 0, 5000);
        longPress(grid(main), 0);
        TestHost.settle(1000);

        main.getWindow().getDecorView().findViewWithTag("back").performClick();   // the search menu's Back
        TestHost.settle(300);
        main.selectMenuItem("list", true);
        TestHost.settle(300);
        waitFor(() -> grid(main).getAdapter().getCount() > 0, 5000);
        assertEquals("Quiet Weather;", names(grid(main)));
        longPress(grid(main), 0);
        waitFor(() -> main.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE, 5000);
        assertEquals("", names(grid(main)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutEmpty).getVisibility());
    }
}
