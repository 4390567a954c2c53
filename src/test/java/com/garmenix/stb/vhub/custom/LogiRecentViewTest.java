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
import com.calroria.xtream.api.model.IBaseStream;
import com.garmenix.stb.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** History in the hub view: the recently-watched row lists what was watched, newest first (its own history paths). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LogiRecentViewTest {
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
        TestHost.classicWithPlaylist();
        watched(101, "Harbor News 24");
        watched(104, "Racing Lane TV");
        watched(101, "Harbor News 24");

        MainHubViewActivity hub = TestHost.start(MainHubViewActivity.class, new Intent());
        LogiRecentView row = hub.recentView;
        row.showLive();
        TestHost.waitFor(() -> row.recentItemsLayout.getChildCount() == 2, 6000);
        assertEquals("Harbor News 24", ((IBaseHistory) row.recentItemsLayout.getChildAt(0).getTag()).getName());
        assertEquals("Racing Lane TV", ((IBaseHistory) row.recentItemsLayout.getChildAt(1).getTag()).getName());

    }
}
