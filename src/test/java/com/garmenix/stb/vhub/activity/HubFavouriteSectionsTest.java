package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import com.garmenix.stb.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hub view: the nav bar's "moviesfav" section lists the backend's movie favourites of this playlist. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HubFavouriteSectionsTest {
    @Test
    public void moviesFavouritesButtonListsTheBackendsMovieFavourites() throws Exception {
        TestHost.signInPaid();
        TestHost.addPlaylist("Demo");
        TestHost.selectPlaylist();
        favourite("vod-streams", "{\"stream_id\":202,\"name\":\"Northbound Train\",\"category_id\":\"10\"}");
        favourite("vod-streams", "{\"stream_id\":205,\"name\":\"Paper Lanterns\",\"category_id\":\"12\"}");

        MainHubViewActivity hub = TestHost.start(MainHubViewActivity.class, new Intent());
        TestHost.settle(500);
        while (TestHost.next(hub) != null) { }   // the splash's own queued start
        assertTrue(hub.navBar.btnMoviesFav.requestFocusFromTouch());   // leaves touch mode, as a remote's D-pad does
        key(hub, android.view.KeyEvent.KEYCODE_DPAD_CENTER);
        Intent next = TestHost.next(hub);
        assertEquals(GeneralVodActivity.class.getName(), next.getComponent().getClassName());
        GeneralVodActivity section = TestHost.start(GeneralVodActivity.class, next);
        TestHost.settle(2000);
        GridView grid = section.findViewById(R.id.gridStreams);
        assertEquals(2, grid.getCount());
        String shown = TestHost.texts(section);
        assertTrue(shown, shown.contains("Northbound Train") && shown.contains("Paper Lanterns") && !shown.contains("The Copper Key"));
    }

    /** Presses and releases a key on the activity's window, as a TV remote's key arrives. */
    static void key(android.app.Activity activity, int code) {
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
        TestHost.settle(300);
    }

    /** Stores a favourite on the backend the way the app's PATCH does. */
    private static void favourite(String type, String body) throws Exception {
        java.net.http.HttpRequest request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(TestHost.backendUrl()
                + "api/end-users/favorites/servers/" + App.instance.getCurrentAccount().name + "/" + type))
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + App.instance.loginResponse.getJwtToken())
                .method("PATCH", java.net.http.HttpRequest.BodyPublishers.ofString(body)).build();
        assertEquals(200, java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.discarding()).statusCode());
    }
}
