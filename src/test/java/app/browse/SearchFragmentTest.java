package app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.GridView;
import com.calroria.xtream.api.model.IBaseStream;
import com.garmenix.stb.App;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Search in the classic view: typing, the voice button, and a result opening its section. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SearchFragmentTest {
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

    private static GridView grid(MainClassicViewActivity main) {
        return main.findViewById(R.id.gridStreams);
    }

    private static void clickTag(MainClassicViewActivity main, String tag) {
        main.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    @Test
    public void typedPartOfANameFindsTheChannelAndOpensIt() {
        MainClassicViewActivity main = classicWithPlaylist();
        main.selectMenuItem("search", true);
        TestHost.settle(300);
        EditText field = main.findViewById(R.id.txtSearch);
        GridView results = grid(main);

        field.setText("NEWS");
        TestHost.settle(1000);
        assertEquals("", names(results));   // typing waits for a pause
        waitFor(() -> results.getAdapter().getCount() > 0, 5000);
        assertEquals("Harbor News 24;", names(results));

        results.performItemClick(null, 0, 0);
        waitFor(() -> main.findViewById(R.id.gridEpg) != null, 5000);
        assertNotSame(results, grid(main));   // the live section replaced the search
        assertTrue(TestHost.texts(main).contains("Harbor News 24"));
    }

    @Test
    public void voiceButtonAsksTheRecognizerAndSearchesWhatWasSaid() {
        MainClassicViewActivity main = classicWithPlaylist();
        main.selectMenuItem("search", true);
        TestHost.settle(300);
        clickTag(main, "search_movies");
        TestHost.settle(300);
        main.findViewById(R.id.btnVoiceInput).performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());

        ArrayList<String> said = new ArrayList<>();
        said.add("orchard");
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, said));
        TestHost.settle(1600);
        waitFor(() -> grid(main).getAdapter().getCount() > 0, 5000);
        assertEquals("orchard", ((EditText) main.findViewById(R.id.txtSearch)).getText().toString());
        assertEquals("Silent Orchard;", names(grid(main)));
    }

    @Test
    public void emptyQueryShowsNoResultsAndOneLetterKeepsThePrevious() {
        MainClassicViewActivity main = classicWithPlaylist();
        main.selectMenuItem("search", true);
        TestHost.settle(300);
        clickTag(main, "search_series");
        TestHost.settle(300);
        EditText field = main.findViewById(R.id.txtSearch);
        GridView results = grid(main);
        field.setText("harbor");
        waitFor(() -> results.getAdapter().getCount() > 0, 5000);
        assertEquals("Harborside;", names(results));
        field.setText("h");
        TestHost.settle(2000);
        assertEquals("Harborside;", names(results));
        field.setText("   ");
        TestHost.settle(1600);
        assertEquals("", names(results));
    }
}
