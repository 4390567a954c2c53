/*
 * Adds a playlist to the backend, picks it on the playlists screen and checks the download that
 * follows. With good credentials, a receiver records each broadcast until the completion action
 * arrives. The appdb row counts are then compared with the stub data files under
 * stubs/server/xtream/data. With a wrong password, a toast is shown and nothing is stored. Both
 * tests run pick first, and the nanosecond suffix on the name keeps each playlist distinct.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.widget.GridView;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.ServerRequestTask;
import com.garmenix.lib.api.model.Server;
import com.garmenix.stb.App;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import ui.listeners.EmptyBaseComponent;

/** Picking a playlist on the playlists screen: its lists download into appdb, or wrong credentials are refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlaylistDownloadTest {
    /**
     * The seven broadcasts a full download must send; the last one is what the wait loop stops on.
     */
    private static final String[] ACTIONS = {"ACTION_LIVE_CATEGORY_LOADED", "ACTION_VOD_CATEGORY_LOADED",
            "ACTION_SERIES_CATEGORY_LOADED", "ACTION_SIMPLE_LIVE_LOADED", "ACTION_SIMPLE_VOD_LOADED",
            "ACTION_SIMPLE_SERIES_LOADED", "ACTION_ALL_STREAM_LOAD_COMPLETE"};

    /** Signs in behind the licence check, adds the playlist to the backend and picks it on the screen. */
    private static ServersActivity pick(String name, String password) {
        TestHost.signInPaid();
        ApiClient client = App.instance.getApiClient();
        // Posts the playlist to the backend through the app's own request task, and settle gives
        // that request time to finish before the screen lists playlists.
        client.execute(new ServerRequestTask(client, new Server(name, TestHost.xtreamUrl(), TestHost.USER, password), new EmptyBaseComponent(), 0));
        TestHost.settle(500);
        ServersActivity screen = TestHost.start(ServersActivity.class, new Intent());
        // Drains the intents the screen fired while starting, so that TestHost.next later returns
        // the one the click fires.
        while (TestHost.next(screen) != null) {
            // the start path's screens
        }
        GridView grid = screen.serversGrid;
        // Starts at 1 because position 0 is the add tile, not a Server. Throws AssertionError when
        // no entry carries the name.
        for (int i = 1; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((Server) grid.getAdapter().getItem(i)).getName())) {
                grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
                return screen;
            }
        }
        throw new AssertionError("playlist not listed: " + name);
    }

    /**
     * Runs a single-value query and returns the first column of its first row, e.g. the result of
     * COUNT(*). The cursor is closed by try-with-resources.
     */
    private static int count(String sql) {
        try (Cursor c = App.instance.getStreamRepository().database.runQuery(sql)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Reads the file relative to the working directory, so the test must run from the directory
     * that holds stubs. For example, dataSet("vod.json", "streams") returns the length of that
     * file's "streams" array.
     */
    private static int dataSet(String file, String list) throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/xtream/data", file))).getAsJsonObject();
        return data.getAsJsonArray(list).size();
    }

    @Test
    public void pickedPlaylistDownloadsIntoAppdbAndAnnouncesEachPart() throws Exception {
        List<String> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : ACTIONS) filter.addAction(action);
        // Registered before the pick so that no broadcast of the download is missed.
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from within the app.
        App.instance.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);

        ServersActivity screen = pick("Demo " + System.nanoTime(), TestHost.PASS);
        // Each round settles for 50 ms and then sleeps 50 ms, so the wait lasts at most about four
        // seconds and ends early once the completion broadcast is heard.
        for (int i = 0; i < 40 && !heard.contains("ACTION_ALL_STREAM_LOAD_COMPLETE"); i++) {
            TestHost.settle(50);
            Thread.sleep(50);
        }

        assertEquals(MainHubViewActivity.class.getName(), TestHost.next(screen).getComponent().getClassName());
        // containsAll ignores order and repeats. The message lists everything that was heard when
        // an action is missing.
        assertTrue(heard.toString(), heard.containsAll(List.of(ACTIONS)));
        assertEquals(dataSet("live.json", "categories"), count("SELECT COUNT(*) FROM categories WHERE type = 'live'"));
        assertEquals(dataSet("vod.json", "categories"), count("SELECT COUNT(*) FROM categories WHERE type = 'vod'"));
        assertEquals(dataSet("series.json", "categories"), count("SELECT COUNT(*) FROM categories WHERE type = 'series'"));
        assertEquals(dataSet("live.json", "streams"), count("SELECT COUNT(*) FROM live_streams"));
        assertEquals(dataSet("vod.json", "streams"), count("SELECT COUNT(*) FROM vod_streams"));
        assertEquals(dataSet("series.json", "series"), count("SELECT COUNT(*) FROM series"));
    }

    @Test
    public void wrongCredentialsShowInvalidResultAndStoreNothing() {
        // With the wrong password, the lines below check that the refusal left no account, no next
        // screen and empty tables.
        ServersActivity screen = pick("Wrong " + System.nanoTime(), "not-the-password");
        TestHost.settle(1000);

        assertEquals("Invalid result.", ShadowToast.getTextOfLatestToast());
        assertNull(App.instance.getCurrentAccount());
        assertNull(TestHost.next(screen));
        // The two counts are summed so that one assertion shows both tables are empty; counts
        // can't be negative, so a zero sum means both are zero.
        assertEquals(0, count("SELECT COUNT(*) FROM live_streams") + count("SELECT COUNT(*) FROM categories"));
    }
}
