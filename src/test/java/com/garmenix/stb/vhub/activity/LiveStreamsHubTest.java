package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import app.xtream.store.Account;
import app.xtream.store.StreamRepository;
import callback.InfoCallback;
import com.calroria.xtream.api.model.Status;
import com.garmenix.lib.api.model.Server;
import com.garmenix.stb.App;
import com.google.gson.Gson;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.garmenix.lib.api.model.SortedCategory;

/** Hub Live TV: pseudo-categories first, then the playlist's with counts; a category's channels; play and full screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveStreamsHubTest {
    @Test
    public void categoriesWithCountsThenChannelsPlayAndGoFullScreen() throws Exception {
        selectPlaylist();
        LiveStreamsActivity live = TestHost.start(LiveStreamsActivity.class, new Intent());
        TestHost.settle(1500);
        String texts = TestHost.texts(live);
        assertTrue(texts, texts.contains("Recently Watched\nFavorites\nAll\nRecently Added\nNews\n(3)\nSports\n(2)\nKids\n(2)\n"));

        int kids = 0;
        while (!((SortedCategory) live.adapter.getItem(kids)).getCategoryId().equals("3")) kids++;
        live.listView.performItemClick(null, kids, kids);
        TestHost.settle(1500);
        texts = TestHost.texts(live);
        assertTrue(texts, texts.contains("Tiny Town Kids\n") && texts.contains("Cartoon Orchard\n"));

        live.streamList.performItemClick(null, 0, 0);
        TestHost.settle(1000);
        assertEquals(TestHost.xtreamUrl() + "/live/demo/demo/105.m3u8", live.player.currentUrl);
        assertFalse(live.player.fullScreen);
        live.streamList.performItemClick(null, 0, 0);
        TestHost.settle(700);
        assertTrue(live.player.fullScreen);
    }

    /** Signs in (paid, test only), adds the playlist and makes it current as ServersFragment's click does. */
    private static Account selectPlaylist() throws Exception {
        TestHost.signInPaid();
        TestHost.addPlaylist("Demo");
        Server[] servers = new Gson().fromJson(backend("GET", "servers", null), Server[].class);
        Server server = servers[servers.length - 1];
        Status[] status = new Status[1];
        App.instance.createClient(server.getDomain(), server.getUsername(), server.getPassword())
                .authenticate(server.getUsername(), server.getPassword(), new InfoCallback() {
                    @Override
                    public void onStatusLoaded(Status s) {
                        status[0] = s;
                    }
                });
        for (int i = 0; i < 40 && status[0] == null; i++) TestHost.settle(100);
        Account account = new Account(server.getId().toString(), server.getName(), server.getDomain(), server.getUsername(),
                server.getPassword(), status[0].getServerInfo().getTimezone(), status[0].getUserInfo().getExpDate());
        account.setItems(status[0].getUserInfo().getAllowedOutputFormats());
        App.instance.getSettings().setAccount(account);
        StreamRepository repository = App.instance.getStreamRepository();
        repository.context.deleteDatabase("appdb");
        repository.createTables();
        repository.applyAccount(account);
        App.instance.xtreamClient = null;
        for (int i = 0; i < 50; i++) {
            TestHost.settle(100);
            if (!repository.hasPendingCalls() && count(repository, "live_streams") > 0 && count(repository, "categories") > 0) break;
        }
        // the app reports the playlist's categories to the backend once they are stored
        for (int i = 0; i < 50 && backend("GET", "sorted-categories?server_id=" + account.name + "&stream_type=LIVE", null).equals("[]"); i++) {
            TestHost.settle(100);
        }
        return account;
    }

    private static int count(StreamRepository repository, String table) {
        try (Cursor cursor = repository.database.runQuery("SELECT count(*) FROM " + table)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** A call to the backend replacement as this device (api/end-users/...). */
    private static String backend(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestHost.backendUrl() + "api/end-users/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + App.instance.loginResponse.getJwtToken());
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
