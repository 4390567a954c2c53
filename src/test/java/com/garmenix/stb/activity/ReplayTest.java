package com.garmenix.stb.activity;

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
import android.widget.ListView;
import app.mediaview.MediaRequest;
import app.player.PlayerActivity;
import com.calroria.xtream.api.model.Epg;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;

/** Replay (classic menu "Replay"): categories, their channels with archive, a channel's EPG, catch-up of a programme. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ReplayTest {
    @Test
    public void replayListsArchivedChannelsAndPlaysAProgrammesTimeshift() throws Exception {
        selectPlaylist();
        MainClassicViewActivity main = TestHost.start(MainClassicViewActivity.class, new Intent());
        while (TestHost.next(main) != null) {
            // activities started before (the sign-in's) are not this screen's
        }
        for (int i = 0; i < main.menuLayout.getChildCount(); i++) {
            if ("replay".equals(main.menuLayout.getChildAt(i).getTag())) main.menuLayout.getChildAt(i).performClick();
        }
        Intent next = TestHost.next(main);
        assertEquals(ReplayActivity.class.getName(), next.getComponent().getClassName());
        ReplayActivity replay = TestHost.start(ReplayActivity.class, next);
        TestHost.settle(1500);
        String texts = TestHost.texts(replay);
        assertTrue(texts, texts.contains("News\n") && texts.contains("Kids\n"));
        // News holds three channels; only Harbor News 24 has an archive
        assertEquals(1, replay.streamAdapter.getCount());
        assertTrue(texts, texts.contains("Harbor News 24\n") && !texts.contains("Metro Morning"));

        click(replay.streamList, 0);
        for (int i = 0; i < 50 && replay.epgAdapter.getCount() == 0; i++) TestHost.settle(100);
        assertTrue(replay.mediaView.currentUrl, replay.mediaView.currentUrl.endsWith("/live/demo/demo/101.m3u8"));
        int past = 0;
        while (((Epg) replay.epgAdapter.getItem(past)).isNowPlaying()
                || ((Epg) replay.epgAdapter.getItem(past)).getStartDate().after(new java.util.Date())) past++;
        click(replay.epgGrid, past);
        next = TestHost.next(replay);
        assertEquals(PlayerCatchupActivity.class.getName(), next.getComponent().getClassName());
        String url = ((MediaRequest) PlayerActivity.playlist.get(0)).firstSegment();
        assertTrue(url, url.startsWith(TestHost.xtreamUrl() + "/timeshift/demo/demo/30/") && url.endsWith("/101.ts"));
    }

    private static void click(android.widget.AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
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
