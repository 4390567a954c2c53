package com.garmenix.stb.vhub.custom;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import com.garmenix.lib.api.model.IBaseHistory;
import com.garmenix.stb.vhub.activity.MainHubViewActivity;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import android.widget.GridView;
import com.calroria.xtream.api.model.IBaseStream;
import com.garmenix.stb.App;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** History in the hub view: the recently-watched row lists what was watched, newest first (its own history paths). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LogiRecentViewTest {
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

    /** Saves a watched channel through the backend's history path, as the app's players send it. */
    private static void watched(int streamId, String name) {
        try {
            String server = App.instance.getCurrentAccount().name;
            HttpURLConnection c = (HttpURLConnection) new URL(TestHost.backendUrl() + "api/end-users/history/servers/"
                    + server + "/live-streams").openConnection();
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Authorization", "Bearer " + App.instance.loginResponse.getJwtToken());
            String body = "{\"stream_id\":" + streamId + ",\"name\":\"" + name + "\",\"category_id\":\"1\",\"tv_archive\":0,\"is_adult\":0}";
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rowListsWatchedChannelsNewestFirst() {
        classicWithPlaylist();
        watched(101, "Harbor News 24");
        watched(104, "Racing Lane TV");
        watched(101, "Harbor News 24");

        MainHubViewActivity hub = TestHost.start(MainHubViewActivity.class, new Intent());
        LogiRecentView row = hub.recentView;
        row.showLive();
        waitFor(() -> row.recentItemsLayout.getChildCount() == 2, 6000);
        assertEquals("Harbor News 24", ((IBaseHistory) row.recentItemsLayout.getChildAt(0).getTag()).getName());
        assertEquals("Racing Lane TV", ((IBaseHistory) row.recentItemsLayout.getChildAt(1).getTag()).getName());

    }
}
