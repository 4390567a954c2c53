/*
 * Checks the compact search screen with a classic-mode playlist. Typed text is searched only after
 * a pause, and it finds a live channel. Clicking that channel starts the live screen with the
 * pending stream and category set on the application. With SEARCH_TYPE 3, a voice result is
 * searched among series and its click opens the series screen. Voice input is simulated by
 * capturing the recognizer intent and feeding a result back through the activity's shadow.
 */
package com.garmenix.stb.vcompact.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import com.garmenix.stb.App;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Search in the compact view: the live / movies / series sidebar, typing, the voice button, a result opening its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SearchActivityTest {
    @Test
    public void typedTextFindsAChannelAndOpensTheLiveScreen() {
        TestHost.classicWithPlaylist();
        SearchActivity search = TestHost.start(SearchActivity.class, new Intent());
        // Upper-case input is used while the expected match is the mixed-case Cartoon Orchard, so
        // the search must ignore case.
        search.searchInput.setText("ORCHARD");
        TestHost.settle(1000);
        assertEquals("", TestHost.names(search.streamGrid.getAdapter()));   // typing waits for a pause
        TestHost.waitFor(() -> search.streamGrid.getAdapter().getCount() > 0, 5000);
        assertEquals("Cartoon Orchard;", TestHost.names(search.streamGrid.getAdapter()));

        search.streamGrid.performItemClick(null, 0, 0);
        Intent opened = TestHost.next(search);
        assertEquals(LiveStreamsActivity.class.getName(), opened.getComponent().getClassName());
        // The channel is handed over through App.instance: stream 106 and category 3 are expected
        // there for the live screen.
        assertEquals(106, App.instance.pendingStreamId);
        assertEquals("3", App.instance.pendingCategoryId);
    }

    @Test
    public void voiceResultIsSearchedAmongTheSeriesAndOpensOne() {
        TestHost.classicWithPlaylist();
        SearchActivity search = TestHost.start(SearchActivity.class, new Intent().putExtra("SEARCH_TYPE", 3));
        // Drains the intents started while the screen opened, so the next one read after the voice
        // button is the recognizer request.
        while (TestHost.next(search) != null) { }
        search.findViewById(R.id.btnVoiceInput).performClick();
        Intent asked = TestHost.next(search);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        ArrayList<String> said = new ArrayList<>();
        said.add("Diaries");
        // Delivers the spoken words as an activity result, in the RecognizerIntent results list.
        shadowOf(search).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, said));
        // Waits 1600 ms, then polls up to five seconds for the result grid to fill.
        TestHost.settle(1600);
        TestHost.waitFor(() -> search.streamGrid.getAdapter().getCount() > 0, 5000);
        assertEquals("Night Shift Diaries;", TestHost.names(search.streamGrid.getAdapter()));

        search.streamGrid.performItemClick(null, 0, 0);
        assertEquals(com.garmenix.stb.vcompact.activity.series.SingleSeriesActivity.class.getName(),
                TestHost.next(search).getComponent().getClassName());
        // The opened series is read from the static currentSeries, which must hold the clicked
        // series by now.
        assertEquals("Night Shift Diaries", com.garmenix.stb.vcompact.activity.series.SingleSeriesActivity.currentSeries.getName());
    }
}
