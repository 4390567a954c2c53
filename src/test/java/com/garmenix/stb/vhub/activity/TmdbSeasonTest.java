/*
 * Builds a series with a tmdb id and one empty season by hand, then starts the seasons screen with
 * it. It clicks the season button and waits until the backend's season details fill the overview
 * and name.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import app.xtream.store.Account;
import com.calroria.xtream.api.model.Series;
import com.garmenix.stb.App;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Picking a season of a series with a tmdb id shows that season's details from the backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class TmdbSeasonTest {
    @Test
    public void pickedSeasonShowsItsTmdbDetails() throws Exception {
        TestHost.signInPaid();
        // A current account on the stub server is set directly instead of picking a playlist.
        App.instance.getSettings().setAccount(new Account("1", "Demo", TestHost.xtreamUrl(), TestHost.USER, TestHost.PASS, "UTC", ""));
        Series series = new Series();
        series.setSeriesId(301);
        series.setName("Harborside");
        series.setTmdb("920301");
        series.setCover("");
        // pendingSeasons is a static the screen takes its seasons from, set before it starts. The
        // only season, "1", has no episodes, so only the season button and its details are in
        // play.
        HashMap<String, ArrayList<Object>> seasons = new HashMap<>();
        seasons.put("1", new ArrayList<>());
        SeriesSeasonsActivity.pendingSeasons = seasons;
        SeriesSeasonsActivity screen = TestHost.start(SeriesSeasonsActivity.class,
                new Intent(App.instance, SeriesSeasonsActivity.class).putExtra("SERIES", series));

        String overview = "A boat comes home without its captain, and the port town starts asking questions.";
        // Child 0 is the only season's button.
        screen.seasonsLayout.getChildAt(0).performClick();
        // Polls up to 20 rounds of a 50 ms settle plus a 50 ms sleep, about two seconds, and
        // leaves early once the overview matches.
        for (int i = 0; i < 20 && !overview.equals(screen.seasonOverviewView.getText().toString()); i++) {
            TestHost.settle(50);
            Thread.sleep(50);
        }
        assertEquals(overview, screen.seasonOverviewView.getText().toString());
        assertEquals("Season 1", screen.seasonNameView.getText().toString());
    }
}
