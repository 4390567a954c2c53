package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import app.xtream.store.Account;
import app.xtream.store.StreamRepository;
import com.garmenix.stb.App;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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
        selectPlaylist();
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

    private static void selectPlaylist() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestHost.backendUrl() + "api/end-users/servers").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + App.instance.loginResponse.getJwtToken());
        String id = null;
        try (InputStream in = c.getInputStream()) {
            Matcher m = Pattern.compile("\"id\"\\s*:\\s*(\\d+)").matcher(new String(in.readAllBytes()));
            while (m.find()) id = m.group(1);
        }
        Account account = new Account(id, "Demo", TestHost.xtreamUrl(), TestHost.USER, TestHost.PASS, "UTC", "0");
        App.instance.getSettings().setAccount(account);
        StreamRepository repository = App.instance.getStreamRepository();
        Context context = repository.context;
        context.deleteDatabase("appdb");
        repository.createTables();
        repository.applyAccount(account);
        App.instance.xtreamClient = null;
        TestHost.settle(2000);
    }

}
