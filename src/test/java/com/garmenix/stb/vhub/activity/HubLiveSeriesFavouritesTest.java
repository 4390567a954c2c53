package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import com.calroria.xtream.api.model.IBaseStream;
import com.garmenix.stb.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hub view: the "seriesfav" and "livefav" nav-bar sections list the backend's favourites; a removed one leaves the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HubLiveSeriesFavouritesTest {
    @Test
    public void seriesAndLiveFavouriteSectionsListTheBackendsAndARemovedChannelLeaves() throws Exception {
        TestHost.signInPaid();
        TestHost.addPlaylist("Demo");
        String server = TestHost.selectPlaylist().name;
        favourite(server, "series", "{\"series_id\":303,\"name\":\"Night Shift Diaries\",\"category_id\":\"20\"}");
        favourite(server, "live-streams", "{\"stream_id\":101,\"name\":\"Harbor News 24\",\"category_id\":\"1\",\"tv_archive\":0,\"is_adult\":0}");
        favourite(server, "live-streams", "{\"stream_id\":104,\"name\":\"Racing Lane TV\",\"category_id\":\"2\",\"tv_archive\":0,\"is_adult\":0}");

        MainHubViewActivity hub = TestHost.start(MainHubViewActivity.class, new Intent());
        while (TestHost.next(hub) != null) { }   // the splash's own queued start
        GeneralVodActivity series = TestHost.start(GeneralVodActivity.class, press(hub, hub.navBar.btnSeriesFav));
        GridView grid = series.findViewById(R.id.gridStreams);
        TestHost.waitFor(() -> grid.getCount() > 0, 3000);
        assertEquals("Night Shift Diaries;", names(grid));

        LiveStreamsActivity live = TestHost.start(LiveStreamsActivity.class, press(hub, hub.navBar.btnLiveFav));
        TestHost.waitFor(() -> live.streamList.getCount() > 1, 3000);
        assertEquals("Harbor News 24;Racing Lane TV;", names(live.streamList));
        live.streamList.performItemClick(null, 1, 1);   // plays Racing Lane TV
        TestHost.settle(300);
        live.favoriteButton.performClick();             // its heart: a favourite, so it is removed
        TestHost.waitFor(() -> !App.instance.getStreamSyncHelper().hasCachedStream(104, "LIVE")
                && App.instance.getStreamSyncHelper().hasCachedStream(101, "LIVE"), 3000);
        assertTrue(TestHost.backend("GET", "favorites/servers/" + server + "/live-streams", null).indexOf("Racing") < 0);
        live.listView.performItemClick(null, 1, 1);     // the favourites category again
        TestHost.waitFor(() -> live.streamList.getCount() == 1, 3000);
        assertEquals("Harbor News 24;", names(live.streamList));
    }

    /** Stores a favourite on the backend the way the app's PATCH does. */
    private static void favourite(String server, String type, String body) throws Exception {
        java.net.http.HttpRequest request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(TestHost.backendUrl()
                + "api/end-users/favorites/servers/" + server + "/" + type))
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + App.instance.loginResponse.getJwtToken())
                .method("PATCH", java.net.http.HttpRequest.BodyPublishers.ofString(body)).build();
        assertEquals(200, java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.discarding()).statusCode());
    }

    /** Focuses a nav-bar button out of touch mode (as a remote's D-pad does), presses OK; returns the screen it starts. */
    private static Intent press(Activity activity, View button) {
        assertTrue(button.requestFocusFromTouch());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        TestHost.settle(300);
        return TestHost.next(activity);
    }

    private static String names(android.widget.AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) out.append(((IBaseStream) list.getItemAtPosition(i)).getName()).append(';');
        return out.toString();
    }
}
