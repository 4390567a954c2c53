package com.garmenix.stb.vcompact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.GridView;
import com.calroria.xtream.api.model.IBaseStream;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.App;
import com.garmenix.stb.vcompact.activity.movies.MoviesActivity;
import com.garmenix.stb.vcompact.activity.movies.SingleMovieActivity;
import com.garmenix.stb.vcompact.activity.series.SeriesActivity;
import com.garmenix.stb.vcompact.activity.series.SingleSeriesActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Compact view: the movies and series screens open on "recent", the backend's history newest first; a row opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CompactRecentMoviesSeriesTest {
    @Test
    public void recentListsWatchedMoviesAndSeriesNewestFirstAndOpensOne() throws Exception {
        TestHost.signInPaid();
        TestHost.addPlaylist("Demo");
        String server = TestHost.selectPlaylist().name;
        put(server, "vod-streams", "{\"stream_id\":205,\"name\":\"Paper Lanterns\",\"category_id\":\"12\",\"is_adult\":0}");
        put(server, "vod-streams", "{\"stream_id\":202,\"name\":\"Northbound Train\",\"category_id\":\"10\",\"is_adult\":0}");
        put(server, "series", "{\"series_id\":301,\"name\":\"Harborside\",\"category_id\":\"20\"}");
        put(server, "series", "{\"series_id\":303,\"name\":\"Night Shift Diaries\",\"category_id\":\"20\"}");

        Activity movie = openSecondRecent(MoviesActivity.class, SingleMovieActivity.class, "Northbound Train;Paper Lanterns;");
        assertTrue(TestHost.texts(movie), TestHost.texts(movie).contains("Three sisters reopen"));
        Activity series = openSecondRecent(SeriesActivity.class, SingleSeriesActivity.class, "Night Shift Diaries;Harborside;");
        assertTrue(TestHost.texts(series), TestHost.texts(series).contains("Families of a small port town"));
    }

    /** Starts the screen, checks its first category is "recent" listing the expected names, and opens the second row. */
    private static Activity openSecondRecent(Class<? extends Activity> screen, Class<? extends Activity> detail, String expected) {
        Activity list = TestHost.start(screen, new Intent());
        GridView categories = list.findViewById(R.id.gridCategories);
        GridView grid = list.findViewById(R.id.gridStreams);
        TestHost.waitFor(() -> grid.getCount() > 0, 3000);
        assertEquals("recent", ((SortedCategory) categories.getItemAtPosition(0)).getCategoryId());
        assertEquals(expected, names(grid));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = TestHost.next(list);
        while (next != null && !next.getComponent().getClassName().equals(detail.getName())) next = TestHost.next(list);
        return TestHost.start(detail, next);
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
