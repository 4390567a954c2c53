package com.garmenix.stb.vcompact.activity.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import app.xtream.store.Account;
import app.xtream.store.StreamRepository;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.PlayerVodActivity;
import com.jess.ui.TwoWayGridView;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Compact view: movies of a category, one movie's details from get_vod_info, play. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CompactMovieBrowsePlayTest {
    @Test
    public void categoryMovieOpensItsDetailsAndPlays() throws Exception {
        TestHost.signInPaid();
        TestHost.addPlaylist("Demo");
        selectPlaylist();
        MoviesActivity movies = TestHost.start(MoviesActivity.class, new Intent());
        TestHost.settle(1500);
        GridView categories = movies.findViewById(R.id.gridCategories);
        int action = 0;
        while (!((com.garmenix.lib.api.model.SortedCategory) categories.getAdapter().getItem(action)).getName().equals("Action")) action++;
        categories.performItemClick(categories.getChildAt(action), action, action);
        TestHost.settle(1500);
        GridView grid = movies.findViewById(R.id.gridStreams);
        assertEquals(2, grid.getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent open = TestHost.next(movies);
        assertEquals(SingleMovieActivity.class.getName(), open.getComponent().getClassName());
        SingleMovieActivity movie = TestHost.start(SingleMovieActivity.class, open);
        TestHost.settle(1000);
        String texts = TestHost.texts(movie);
        assertTrue(texts, texts.contains("The Copper Key"));
        assertTrue(texts, texts.contains("A locksmith finds a key"));
        movie.findViewById(R.id.btnWatch).performClick();
        TestHost.settle(300);
        Intent play = TestHost.next(movie);
        assertEquals(PlayerVodActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(201, PlayerVodActivity.vodStream.getId());
    }

    private static void selectPlaylist() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestHost.backendUrl() + "api/end-users/servers").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + App.instance.loginResponse.getJwtToken());
        String id = null;
        try (InputStream in = c.getInputStream()) {
            Matcher m = Pattern.compile("\"id\"\\s*:\\s*(\\d+)").matcher(new String(in.readAllBytes()));
            while (m.find()) id = m.group(1);
        }
        Account account = new Account(id, "Demo", TestHost.xtreamUrl(), TestHost.USER, TestHost.PASS, "UTC", "0");
        App.instance.getSettings().setAccount(account);
        StreamRepository repository = App.instance.getStreamRepository();
        Context context = repository.context;
        context.deleteDatabase("appdb");
        repository.createTables();
        repository.applyAccount(account);
        App.instance.xtreamClient = null;
        TestHost.settle(2000);
    }

}
