/*
 * Calls each family of backend requests with the app's ApiClient and task classes, and records
 * each result in a BaseComponent subclass. That subclass logs the callback names and the last
 * payload. Most calls go through call, which runs a task and polls until onHideLoading marks it
 * finished. Tasks given an EmptyBaseComponent are instead followed by a fixed settle. The first
 * test in the JVM signs in, and later tests reuse the stored serial and token. Playlist names
 * carry System.nanoTime so that repeated runs against the same backend cannot collide.
 */
package com.garmenix.lib.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.stream.StreamSyncHelper;
import app.xtream.store.Account;
import base.BaseComponent;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.garmenix.lib.api.model.DeviceInfo;
import com.garmenix.lib.api.model.Server;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.lib.api.model.VodStreamHistory;
import com.garmenix.stb.App;
import connection.ConnectionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import tasks.ProductsRequest;
import ui.listeners.EmptyBaseComponent;

/** Each family of backend calls, made with the app's client and task classes, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class BackendCallsTest {
    /** Device and token of the first sign-in of this JVM; later tests start from them as from a stored login. */
    private static String serial;
    /**
     * Both fields are static so they outlive the test instance, since JUnit creates a new instance
     * for each test.
     */
    private static String token;

    /** What a call hands to its BaseComponent. */
    private static final class Results extends BaseComponent {
        /**
         * Callback names are kept in arrival order. Tests compare the whole list, so any extra or
         * missing callback fails them.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Only the payload of the most recent callback is kept.
         */
        Object value;
        /**
         * The code stays -1 unless onRequestError was called.
         */
        int code = -1;
        /**
         * This flag is set by onHideLoading. It ends the wait in answered for both successful and
         * failed calls.
         */
        boolean over;

        Results() {
            // super(0) passes 0 to BaseComponent's constructor.
            super(0);
        }

        private void got(String name, Object v) {
            calls.add(name);
            value = v;
        }

        /**
         * The HTTP code is stored, and the error message becomes the value compared with the
         * expected text.
         */
        @Override public void onRequestError(int code, Throwable error) { this.code = code; got("error", error.getMessage()); }
        @Override public void onHideLoading() { over = true; }
        @Override public void onListLoaded(List servers) { got("list", servers); }
        @Override public void onSaved() { got("saved", null); }
        @Override public void onCompleted() { got("completed", null); }
        @Override public void onServerLoaded(Server server) { got("server", server); }
        @Override public void onRecordsLoaded(List movies) { got("records", movies); }
        @Override public void onUpdated() { got("updated", null); }
        @Override public void onIndexLoaded(HashMap movies) { got("index", movies); }
        @Override public void onDone() { got("done", null); }
        @Override public void onCategoriesLoaded(List categories) { got("categories", categories); }
    }

    @Before
    public void signedIn() {
        // The first run signs in and remembers the serial and token. Later runs restore the
        // backend URL and write the saved serial and token to preferences, so the client
        // authenticates as if from a stored login without signing in again.
        if (token == null) {
            TestHost.signIn();
            serial = App.instance.getDeviceSerial();
            token = App.instance.loginResponse.getJwtToken();
        } else {
            App.instance.baseUrl = TestHost.backendUrl();
            App.instance.getSettings().sharedPreferences.edit().putString("KEY_SERIAL", serial).putString("KEY_TOKEN", token).commit();
        }
    }

    /**
     * The function builds the task around a new Results, so every task reports to its own
     * recorder, which is then waited on.
     */
    private static Results call(Function<Results, ConnectionListener> task) {
        Results results = new Results();
        ApiClient client = App.instance.getApiClient();
        client.execute(task.apply(results));
        return answered(results);
    }

    /**
     * The loop waits up to 60 × 50 ms, about 3 s, and fails with "no answer" if loading never
     * ended.
     */
    private static Results answered(Results results) {
        for (int i = 0; i < 60 && !results.over; i++) TestHost.settle(50);
        assertTrue("no answer", results.over);
        return results;
    }

    /**
     * This returns null when no server has the name, which the deletion check relies on.
     */
    private static Server find(List servers, String name) {
        for (Object s : servers) if (name.equals(((Server) s).getName())) return (Server) s;
        return null;
    }

    /** A new playlist of this device, its id. */
    private static String addPlaylist(String name) {
        // The playlist is saved, then the list is fetched and the id read from the entry with that
        // name.
        ApiClient c = App.instance.getApiClient();
        call(r -> new ServerRequestTask(c, new Server(name, TestHost.xtreamUrl(), "demo", "demo"), r, 0));
        return find((List) call(r -> new ProductsRequest(c, 16, r)).value, name).getId().toString();
    }

    @Test
    public void playlistIsAddedListedUpdatedAndDeleted() {
        ApiClient c = App.instance.getApiClient();
        String name = "Home " + System.nanoTime();
        // With 0 as its last argument the task adds the playlist and reports only onSaved.
        assertEquals(List.of("saved"), call(r -> new ServerRequestTask(c, new Server(name, TestHost.xtreamUrl(), "demo", "demo"), r, 0)).calls);
        Server listed = find((List) call(r -> new ProductsRequest(c, 16, r)).value, name);
        assertEquals(TestHost.xtreamUrl(), listed.getDomain());

        listed.setExpiryDate("2030-01-31");
        // With 1 the task updates the playlist and hands back the saved Server. The list is read
        // again to check the stored expiry.
        assertEquals("2030-01-31", ((Server) call(r -> new ServerRequestTask(c, listed, r, 1)).value).getExpiryDate());
        assertEquals("2030-01-31", find((List) call(r -> new ProductsRequest(c, 16, r)).value, name).getExpiryDate());
        // ApiRequestTask with 2 deletes the playlist by id, and it is then missing from the list.
        assertEquals(List.of("completed"), call(r -> new ApiRequestTask(c, listed.getId().toString(), r, 2)).calls);
        assertEquals(null, find((List) call(r -> new ProductsRequest(c, 16, r)).value, name));
    }

    @Test
    public void watchedMovieIsInTheHistoryWithItsPositionUntilCleared() {
        ApiClient c = App.instance.getApiClient();
        String server = addPlaylist("History " + System.nanoTime());
        VodStreamHistory movie = new VodStreamHistory();
        movie.setStreamId(2001);
        movie.setName("The Copper Key");
        movie.setWatchedMilliSeconds(60000);
        movie.setTotalMillSeconds(600000);
        // The history is written with an EmptyBaseComponent that ignores callbacks, so a fixed
        // settle takes the place of answered.
        c.execute(new SwitchingApiTask(c, movie, server, new EmptyBaseComponent(), 3));
        TestHost.settle(500);

        // ApiRequestTask with 5 lists the movie history of the playlist.
        List records = (List) call(r -> new ApiRequestTask(c, server, r, 5)).value;
        assertEquals(1, records.size());
        assertEquals("The Copper Key", ((VodStreamHistory) records.get(0)).getName());
        // This looks up stream 2001 and returns a map. The one entry keeps the watched position of
        // 60000 ms.
        HashMap status = (HashMap) call(r -> new IntegerListRequestTask(c, 2001, server, r, 1)).value;
        assertEquals(60000, ((VodStreamHistory) status.values().iterator().next()).getWatchedMilliSeconds());

        // Clearing ALL VOD history reports onUpdated, and the history list is then empty.
        assertEquals(List.of("updated"), call(r -> new InstallationFetchTask(c, server, "ALL", "VOD", r)).calls);
        assertTrue(((List) call(r -> new ApiRequestTask(c, server, r, 5)).value).isEmpty());
    }

    @Test
    public void favouriteTogglesOnAndOff() {
        String server = addPlaylist("Favourites " + System.nanoTime());
        // The playlist id becomes the current account, so the favourite calls go to that playlist.
        App.instance.getSettings().setAccount(new Account(server, "Favourites", TestHost.xtreamUrl(), "demo", "demo", "UTC", ""));
        StreamSyncHelper favourites = App.instance.getStreamSyncHelper();
        SimpleVodStream movie = new SimpleVodStream();
        movie.setStreamId(2002);
        movie.setName("Northern Lights");
        movie.setCategoryId("20");

        // The first toggle adds the movie and the second removes it. The settles let each backend
        // call finish, because there is no callback to wait on.
        favourites.toggleFavorite(movie);
        TestHost.settle(1000);
        assertTrue(favourites.hasCachedStream(2002, "VOD"));
        favourites.toggleFavorite(movie);
        TestHost.settle(1000);
        assertFalse(favourites.hasCachedStream(2002, "VOD"));
    }

    @Test
    public void sortedCategoriesComeBackInTheUsersOrderWithHiddenOnesLeftOut() {
        ApiClient c = App.instance.getApiClient();
        String server = addPlaylist("Categories " + System.nanoTime());
        // The first call stores the two categories, and the second stores their order and hidden
        // flags: Sport at 0, and News at 1 hidden.
        c.execute(new ListRequestTask(c, server, "LIVE",
                new ArrayList<>(List.of(new SortedCategory("1", "News"), new SortedCategory("2", "Sport"))), 0));
        TestHost.settle(500);
        c.execute(new ListRequestTask(c, server, "LIVE",
                new ArrayList<>(List.of(new SortedCategory("2", "Sport", 0, false), new SortedCategory("1", "News", 1, true))), 1));
        TestHost.settle(500);

        // With true, hidden categories are dropped. With false, both come back in the stored
        // order, Sport first.
        List visible = (List) call(r -> new FetchTask(c, server, "LIVE", r, true)).value;
        assertEquals(1, visible.size());
        assertEquals("Sport", ((SortedCategory) visible.get(0)).getName());
        List all = (List) call(r -> new FetchTask(c, server, "LIVE", r, false)).value;
        assertEquals("Sport", ((SortedCategory) all.get(0)).getName());
        assertEquals("News", ((SortedCategory) all.get(1)).getName());
    }

    @Test
    public void parentPasswordIsChangedAndGivenAtTheNextSignIn() throws Exception {
        ApiClient c = App.instance.getApiClient();
        Results changed = new Results();
        // queueRequest with the new password reports onDone.
        c.queueRequest("4321", changed);
        assertEquals(List.of("done"), answered(changed).calls);
        DeviceInfo device = new DeviceInfo();
        device.setSerial(App.instance.getDeviceSerial());
        // A direct authenticateDevice call stands for the next sign-in and must return the new
        // password.
        assertEquals("4321", c.endpoints.authenticateDevice(device).execute().body().getParentPassword());
    }

    @Test
    public void callWithoutSignInReachesOnRequestErrorWithItsCode() {
        // An empty token makes the request unauthorised. The error callback gets 401 and the
        // server's message.
        App.instance.getSettings().sharedPreferences.edit().putString("KEY_TOKEN", "").commit();
        ApiClient c = App.instance.getApiClient();
        Results refused = call(r -> new ProductsRequest(c, 16, r));
        assertEquals(List.of("error"), refused.calls);
        assertEquals(401, refused.code);
        assertEquals("Authorization required", refused.value);
    }
}
