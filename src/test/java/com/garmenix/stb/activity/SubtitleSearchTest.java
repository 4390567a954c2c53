/*
 * Drives the subtitle screen's backend list. With App.baseUrl pointed at the test backend,
 * clicking a language row fetches the matching subtitle entries into oraAdapter. Clicking an entry
 * then downloads the file, and the entry's uri ends up pointing at a file in the activity's cache
 * directory. click finds rows by their label text, so both steps go through the same recycler.
 */
package com.garmenix.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.mediaview.TrackInfo;
import com.garmenix.stb.App;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The subtitles screen finds subtitles of a movie on the backend (base_url_prod) and loads the one picked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SubtitleSearchTest {
    /**
     * Compares each attached row's label with the exact text and clicks the first match; if no row
     * matches, the test fails with the label in the message.
     */
    private static void click(ViewGroup list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.txtLabel)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void pickingALanguageListsTheBackendsSubtitlesAndPickingOneLoadsIt() throws Exception {
        // Set before the screen starts so its requests go to the test backend.
        App.instance.baseUrl = TestHost.backendUrl();
        PlayerSubtitlesActivity screen = TestHost.start(PlayerSubtitlesActivity.class,
                PlayerSubtitlesActivity.createIntent("The Copper Key", "910201", "", new ArrayList<>(), 80, false));
        ViewGroup ora = screen.findViewById(R.id.layoutOraSubtitle).findViewById(R.id.recyclerTracks);

        click(ora, "English");
        TestHost.settle(1500);
        assertEquals(1, screen.oraAdapter.tracks.size());
        assertEquals("[Nimbus Subtitle] The.Copper.Key.eng.vtt", ((TrackInfo) screen.oraAdapter.tracks.get(0)).name);

        click(ora, "[Nimbus Subtitle] The.Copper.Key.eng.vtt");
        TestHost.settle(1500);
        // Only the uri's path is used, so the uri is expected to name a local file.
        File vtt = new File(((TrackInfo) screen.oraAdapter.tracks.get(0)).uri.getPath());
        assertEquals(screen.getCacheDir(), vtt.getParentFile());
        // The WEBVTT header confirms real subtitle content was written.
        assertTrue(Files.readString(vtt.toPath()).startsWith("WEBVTT"));
    }
}
