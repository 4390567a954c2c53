/*
 * Tests of the search section in the classic view. Each test opens the section with
 * selectMenuItem, enters a query as typed text or as a simulated voice result, and waits for the
 * result grid's adapter to fill. The grid is looked up again on every use because opening a result
 * replaces the section's views. Results are compared as names joined with ";".
 */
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
    /**
     * The grid is looked up on every call, not kept, because after a result is opened the
     * gridStreams view belongs to a different section.
     */
    private static GridView grid(MainClassicViewActivity main) {
        return main.findViewById(R.id.gridStreams);
    }

    /**
     * The view is searched by tag over the whole window. This is how the search type tabs, such as
     * search_movies and search_series, are reached.
     */
    private static void clickTag(MainClassicViewActivity main, String tag) {
        main.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    @Test
    public void typedPartOfANameFindsTheChannelAndOpensIt() {
        MainClassicViewActivity main = TestHost.classicWithPlaylist();
        main.selectMenuItem("search", true);
        TestHost.settle(300);
        EditText field = main.findViewById(R.id.txtSearch);
        GridView results = grid(main);

        // The upper-case query still finds "Harbor News 24", so matching ignores case.
        field.setText("NEWS");
        TestHost.settle(1000);
        assertEquals("", TestHost.names(results.getAdapter()));   // typing waits for a pause
        // The test polls for up to 5 s, until the delayed search fills the grid.
        TestHost.waitFor(() -> results.getAdapter().getCount() > 0, 5000);
        assertEquals("Harbor News 24;", TestHost.names(results.getAdapter()));

        // Opening the result switches to the live section. The gridEpg view only appears there, so
        // the test waits for it.
        results.performItemClick(null, 0, 0);
        TestHost.waitFor(() -> main.findViewById(R.id.gridEpg) != null, 5000);
        assertNotSame(results, grid(main));   // the live section replaced the search
        TestHost.waitFor(() -> TestHost.texts(main).contains("Harbor News 24"), 5000);
        assertTrue(TestHost.texts(main).contains("Harbor News 24"));
    }

    @Test
    public void voiceButtonAsksTheRecognizerAndSearchesWhatWasSaid() {
        MainClassicViewActivity main = TestHost.classicWithPlaylist();
        main.selectMenuItem("search", true);
        TestHost.settle(300);
        // The test switches to the movie tab first, so the spoken query searches movies.
        clickTag(main, "search_movies");
        TestHost.settle(300);
        main.findViewById(R.id.btnVoiceInput).performClick();
        // The voice button starts the recognizer. Robolectric records the started intent instead
        // of running it.
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());

        ArrayList<String> said = new ArrayList<>();
        said.add("orchard");
        // A RESULT_OK answer with one phrase in EXTRA_RESULTS stands for what the user said. The
        // phrase is copied into the search field and searched.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, said));
        // 1600 ms is longer than the pause that typed text waits for, so the search has started
        // before polling begins.
        TestHost.settle(1600);
        TestHost.waitFor(() -> grid(main).getAdapter().getCount() > 0, 5000);
        assertEquals("orchard", ((EditText) main.findViewById(R.id.txtSearch)).getText().toString());
        assertEquals("Silent Orchard;", TestHost.names(grid(main).getAdapter()));
    }

    @Test
    public void emptyQueryShowsNoResultsAndOneLetterKeepsThePrevious() {
        MainClassicViewActivity main = TestHost.classicWithPlaylist();
        main.selectMenuItem("search", true);
        TestHost.settle(300);
        clickTag(main, "search_series");
        TestHost.settle(300);
        EditText field = main.findViewById(R.id.txtSearch);
        GridView results = grid(main);
        field.setText("harbor");
        TestHost.waitFor(() -> results.getAdapter().getCount() > 0, 5000);
        assertEquals("Harborside;", TestHost.names(results.getAdapter()));
        // A single letter does not start a search, so the previous results stay after 2 s.
        field.setText("h");
        TestHost.settle(2000);
        assertEquals("Harborside;", TestHost.names(results.getAdapter()));
        // A query of only spaces counts as empty and clears the results.
        field.setText("   ");
        TestHost.settle(1600);
        assertEquals("", TestHost.names(results.getAdapter()));
    }
}
