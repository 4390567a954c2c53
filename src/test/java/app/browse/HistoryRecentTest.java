package app.browse;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.jess.ui.TwoWayGridView;
import com.garmenix.lib.api.model.SortedCategory;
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

/** History in the classic view: the live section's "recent" category lists what was watched, newest first; a row plays it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HistoryRecentTest {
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

    private static String names(GridView grid) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.append(((IBaseStream) grid.getAdapter().getItem(i)).getName()).append(';');
        }
        return out.toString();
    }

    @Test
    public void recentCategoryListsWatchedChannelsNewestFirstAndPlaysOne() {
        MainClassicViewActivity main = TestHost.classicWithPlaylist();
        watched(101, "Harbor News 24");
        watched(104, "Racing Lane TV");
        watched(101, "Harbor News 24");

        TestHost.waitFor(() -> main.findViewById(R.id.twowayCategory) != null
                && ((TwoWayGridView) main.findViewById(R.id.twowayCategory)).getAdapter() != null, 8000);
        TwoWayGridView categories = main.findViewById(R.id.twowayCategory);
        int recent = -1;
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            if ("recent".equals(((SortedCategory) categories.getAdapter().getItem(i)).getCategoryId())) recent = i;
        }
        categories.performItemClick(null, recent, recent);
        GridView channels = main.findViewById(R.id.gridStreams);
        TestHost.waitFor(() -> channels.getAdapter().getCount() > 0 && !names(channels).contains("Metro"), 5000);
        assertEquals("Harbor News 24;Racing Lane TV;", names(channels));

        channels.performItemClick(channels.getChildAt(1), 1, 1);
        TestHost.waitFor(() -> liveName(main).equals("Racing Lane TV"), 5000);
        assertEquals("Racing Lane TV", liveName(main));
    }

    private static String liveName(MainClassicViewActivity main) {
        LiveFragment live = (LiveFragment) main.getSupportFragmentManager().getFragments().get(0);
        return live.liveStream == null ? "" : live.liveStream.getName();
    }
}
