package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.GridView;
import com.calroria.xtream.api.model.IBaseStream;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hub view: the movies and series sections open on "recent", the backend's history newest first; a card opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HubRecentMoviesSeriesTest {
    @Test
    public void recentListsWatchedMoviesAndSeriesNewestFirstAndOpensOne() throws Exception {
        TestHost.signInPaid();
        TestHost.addPlaylist("Demo");
        String server = TestHost.selectPlaylist().name;
        put(server, "vod-streams", "{\"stream_id\":205,\"name\":\"Paper Lanterns\",\"category_id\":\"12\",\"is_adult\":0}");
        put(server, "vod-streams", "{\"stream_id\":202,\"name\":\"Northbound Train\",\"category_id\":\"10\",\"is_adult\":0}");
        put(server, "series", "{\"series_id\":301,\"name\":\"Harborside\",\"category_id\":\"20\"}");
        put(server, "series", "{\"series_id\":303,\"name\":\"Night Shift Diaries\",\"category_id\":\"20\"}");

        String shown = openSecondRecent("ACTION_SIMPLE_VOD_LOADED", "Northbound Train;Paper Lanterns;");
        assertTrue(shown, shown.contains("Three sisters reopen") && !shown.contains("Northbound"));
        shown = openSecondRecent("ACTION_SIMPLE_SERIES_LOADED", "Night Shift Diaries;Harborside;");
        assertTrue(shown, shown.contains("Families of a small port town") && !shown.contains("Night Shift"));
    }

    /** Opens the section as the nav bar does, checks its first category lists the expected names, opens the second card. */
    private static String openSecondRecent(String type, String expected) {
        GeneralVodActivity section = TestHost.start(GeneralVodActivity.class, new Intent().putExtra("CATEGORY_TYPE", type));
        GridView grid = section.findViewById(R.id.gridStreams);
        TestHost.waitFor(() -> grid.getCount() > 0, 3000);
        assertEquals("recent", ((SortedCategory) section.adapter.getItem(0)).getCategoryId());
        assertEquals(expected, names(grid));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        TestHost.settle(1500);
        return TestHost.texts(section);
    }

    private static void put(String server, String type, String body) throws Exception {
        java.net.http.HttpRequest request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(TestHost.backendUrl()
                + "api/end-users/history/servers/" + server + "/" + type))
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + App.instance.loginResponse.getJwtToken())
                .method("PUT", java.net.http.HttpRequest.BodyPublishers.ofString(body)).build();
        assertEquals(200, java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.discarding()).statusCode());
    }

    private static String names(AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) out.append(((IBaseStream) list.getItemAtPosition(i)).getName()).append(';');
        return out.toString();
    }
}
