package app.browse;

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
import android.app.Dialog;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import org.robolectric.shadows.ShadowDialog;
import ui.dialog.ChannelNumberDialog;

/** Classic Live TV: playing a channel in the embedded MediaView, full screen, aspect ratio, history, channel number. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LivePlaybackTest {
    @Test
    public void firstClickPlaysInTheLiveFormatSecondGoesFullScreenAndTheChannelIsSavedToHistory() throws Exception {
        Account account = selectPlaylist();
        App.instance.getSettings().sharedPreferences.edit().putString("LIVE_FORMAT", "2").commit();
        LiveFragment live = openLive();

        live.streamsGrid.performItemClick(null, 0, 0);
        TestHost.settle(1500);
        assertEquals(TestHost.xtreamUrl() + "/live/demo/demo/101.ts", live.mediaView.currentUrl);
        assertNotNull(live.mediaView.player);
        assertFalse(live.mediaView.fullScreen);
        String history = backend("GET", "history/servers/" + account.name + "/live-streams", null);
        assertTrue(history, history.contains("\"stream_id\":101"));

        live.streamsGrid.performItemClick(null, 0, 0);
        TestHost.settle(700);
        assertTrue(live.mediaView.fullScreen);

        java.util.List<Float> cycle = java.util.List.of(0f, 4f / 3f, 16f / 9f, 21f / 9f);
        int at = cycle.indexOf(live.mediaView.getAspectRatio());
        for (int i = 1; i <= 4; i++) {
            live.getView().findViewById(R.id.btnRatio).performClick();
            assertEquals(cycle.get((at + i) % 4), live.mediaView.getAspectRatio(), 0.001f);
        }
    }

    @Test
    public void autoFormatPlaysTheAccountsFirstAllowedFormat() throws Exception {
        selectPlaylist();
        LiveFragment live = openLive();
        live.streamsGrid.performItemClick(null, 1, 1);
        TestHost.settle(1000);
        assertEquals(TestHost.xtreamUrl() + "/live/demo/demo/102.m3u8", live.mediaView.currentUrl);
    }

    @Test
    public void typedChannelNumberPlaysThatChannel() throws Exception {
        // the dialog is one per process; a test is a new process
        ui.dialog.ChannelNumberDialog.instance = null;
        selectPlaylist();
        LiveFragment live = openLive();
        MainClassicViewActivity main = (MainClassicViewActivity) live.i();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("3", ChannelNumberDialog.getInstance(main).channelView.getText().toString());
        TestHost.settle(3500);
        assertFalse(dialog.isShowing());
        assertTrue(live.mediaView.currentUrl, live.mediaView.currentUrl.endsWith("/live/demo/demo/107.m3u8"));
    }

    private static LiveFragment openLive() {
        MainClassicViewActivity main = TestHost.start(MainClassicViewActivity.class, new Intent());
        while (TestHost.next(main) != null) {
            // activities started before (the sign-in's) are not this screen's
        }
        LiveFragment live = (LiveFragment) main.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 50 && live.channelAdapter.getCount() == 0; i++) TestHost.settle(100);
        return live;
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
