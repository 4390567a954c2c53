package org.ora.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Adapter;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.browse.LiveFragment;
import app.player.PlayerActivity;
import app.xtream.store.Account;
import app.xtream.store.StreamRepository;
import backend.BackendServer;
import callback.InfoCallback;
import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.Status;
import com.garmenix.lib.api.model.Server;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.lib.api.model.response.LoginResponse;
import com.garmenix.stb.App;
import com.garmenix.stb.SplashActivity;
import com.garmenix.stb.activity.PlayerVodActivity;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import com.garmenix.stb.vhub.activity.GeneralVodActivity;
import com.google.gson.Gson;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import xtream.XtreamServer;

/**
 * Test support: the replacement servers of stubs/server on 127.0.0.1 (one of each per test JVM), the
 * main looper run in real time while background calls reach them, and the way tests get behind the
 * licence check: the device signs in for real (the backend replacement answers unpaid) and the TEST then
 * marks that login paid. Nothing outside the tests can do that.
 */
public final class TestHost {
    public static final String USER = "demo";
    public static final String PASS = "demo";

    private TestHost() {
    }

    /** The backend replacement, on the port of base_url_prod (the app's own setting). */
    public static String backendUrl() {
        if (System.getProperty("test.backend.url") == null) {
            System.setProperty("test.backend.url", BackendServer.startConfigured().url());
        }
        return System.getProperty("test.backend.url");
    }

    /** The Xtream replacement (credentials demo/demo) on a free port. */
    public static String xtreamUrl() {
        if (System.getProperty("test.xtream.url") == null) {
            System.setProperty("test.xtream.url", XtreamServer.start(0, USER, PASS).url());
        }
        return System.getProperty("test.xtream.url");
    }

    /** Runs the main looper for the given time, letting background calls to the local servers come back. */
    public static void settle(long millis) {
        try {
            for (long t = 0; t < millis; t += 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity (the backend replacement first) and lets it settle. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return startScreen(cls, intent).get();
    }

    /** As start, but the screen's controller, for a test that drives its lifecycle. */
    public static <T extends Activity> ActivityController<T> startScreen(Class<T> cls, Intent intent) {
        backendUrl();
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        settle(1500);
        return screen;
    }

    /** The next activity the given one started (null if none). */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every visible text of the activity's window, one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Device login through the app's own start (SplashActivity); the backend replacement answers unpaid. */
    public static SplashActivity signIn() {
        backendUrl();
        App.instance.getSettings().sharedPreferences.edit().putInt("KEY_LOGIN_TYPE", 1).commit();
        SplashActivity splash = start(SplashActivity.class, new Intent());
        for (int i = 0; i < 200 && App.instance.loginResponse.getJwtToken() == null; i++) settle(100);   // slow machines
        settle(500);
        return splash;
    }

    /**
     * Signs in, then marks the login paid. Test code only: this is how tests begin behind the licence check. The
     * activities the splash started by then (its unpaid route) are dropped: they are not the test's.
     */
    public static LoginResponse signInPaid() {
        SplashActivity splash = signIn();
        while (next(splash) != null) {
            // the splash's own start
        }
        LoginResponse login = App.instance.loginResponse;
        try {
            set(login, "packageId", "test-plan");
            set(login, "packageName", "Test plan");
            set(login, "expired", false);
            set(login, "remainingDays", 30);
            set(login, "expiryDate", "2099-01-01T00:00:00Z");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return login;
    }

    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Adds a playlist on the Xtream replacement to this device's account on the backend (as the panel does). */
    public static void addPlaylist(String name) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backendUrl() + "api/end-users/servers").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Authorization", "Bearer " + App.instance.loginResponse.getJwtToken());
            String body = "{\"name\":\"" + name + "\",\"domain\":\"" + xtreamUrl() + "\",\"username\":\"" + USER
                    + "\",\"password\":\"" + PASS + "\"}";
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() / 100 != 2) throw new AssertionError("POST servers: " + c.getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (at most max ms). */
    public static void waitFor(BooleanSupplier condition, long max) {
        for (long t = 0; t < max && !condition.getAsBoolean(); t += 100) settle(100);
    }

    /** Runs the main looper until done, 5 s of real time at most (replies that come in real time, e.g. over the socket). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) settle(100);
    }

    /** Runs the main looper until the screen starts the next one (5 s of real time at most); that one's intent. */
    public static Intent awaitNext(Activity screen) {
        Intent[] next = {null};
        await(() -> (next[0] = next(screen)) != null);
        return next[0];
    }

    /** Signs in (paid, test only), adds the "Demo" playlist and makes it current; its Account. */
    public static Account signInWithPlaylist() throws Exception {
        signInPaid();
        addPlaylist("Demo");
        return selectPlaylist();
    }

    /**
     * Makes the last added playlist current as the playlist screens' click does: authenticates on its server, stores
     * the account, lets StreamRepository load it and waits until the app has reported its categories to the backend.
     */
    public static Account selectPlaylist() throws Exception {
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
        waitFor(() -> status[0] != null, 4000);
        Account account = new Account(server.getId().toString(), server.getName(), server.getDomain(), server.getUsername(),
                server.getPassword(), status[0].getServerInfo().getTimezone(), status[0].getUserInfo().getExpDate());
        account.setItems(status[0].getUserInfo().getAllowedOutputFormats());
        App.instance.getSettings().setAccount(account);
        StreamRepository repository = App.instance.getStreamRepository();
        repository.context.deleteDatabase("appdb");
        repository.createTables();
        repository.applyAccount(account);
        App.instance.xtreamClient = null;
        waitFor(() -> !repository.hasPendingCalls() && count("live_streams") > 0 && count("categories") > 0, 5000);
        // the app reports the playlist's categories (live, movies, series) to the backend once they are stored
        for (String type : new String[] {"LIVE", "VOD", "SERIES"}) {
            String path = "sorted-categories?server_id=" + account.name + "&stream_type=" + type;
            for (int i = 0; i < 50 && backend("GET", path, null).equals("[]"); i++) settle(100);
        }
        return account;
    }

    /**
     * Signs in (paid), adds the playlist and selects it on the classic playlists screen, as a user does; returns the
     * classic main screen that selection starts, once the playlist's download is done.
     */
    public static MainClassicViewActivity classicWithPlaylist() {
        signInPaid();
        addPlaylist("Demo");
        MainClassicViewActivity first = start(MainClassicViewActivity.class, new Intent());
        first.selectMenuItem("servers", true);
        GridView servers = first.findViewById(R.id.gridServers);
        waitFor(() -> servers.getAdapter().getCount() > 1, 10000);
        servers.performItemClick(null, 1, 1);
        Intent[] main = new Intent[1];
        waitFor(() -> {   // the splash's own start (the products screen) may still be queued: skip it
            for (Intent i = next(first); i != null; i = next(first)) {
                if (i.getComponent().getClassName().equals(MainClassicViewActivity.class.getName())) main[0] = i;
            }
            return main[0] != null;
        }, 15000);
        MainClassicViewActivity classic = start(MainClassicViewActivity.class, main[0]);
        waitFor(() -> !App.instance.getStreamRepository().hasPendingCalls(), 8000);
        return classic;
    }

    /**
     * Signs in (paid), adds the playlist and makes it current, then starts the classic main screen and opens the menu
     * item ("movies", "series", ...).
     */
    public static MainClassicViewActivity openClassic(String menuItem) throws Exception {
        signInWithPlaylist();
        MainClassicViewActivity main = start(MainClassicViewActivity.class, new Intent());
        main.selectMenuItem(menuItem, true);
        settle(2500);
        return main;
    }

    /** Classic series: opens the first series, the season ("season_1", ...) and clicks its episode at that position; the episode player's intent is next. */
    public static MainClassicViewActivity openClassicEpisode(String season, int position) throws Exception {
        MainClassicViewActivity main = openClassic("series");
        ((GridView) main.findViewById(R.id.gridStreams)).performItemClick(null, 0, 0);
        settle(2000);
        main.selectMenuItem(season, true);
        settle(1000);
        ((GridView) main.findViewById(R.id.gridStreams)).performItemClick(null, position, position);
        settle(300);
        return main;
    }

    /** Starts the classic main screen (Live TV first) and returns its Live TV page once it lists channels. */
    public static LiveFragment openLive() {
        MainClassicViewActivity main = start(MainClassicViewActivity.class, new Intent());
        while (next(main) != null) {
            // activities started before (the sign-in's) are not this screen's
        }
        LiveFragment live = (LiveFragment) main.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 50 && live.channelAdapter.getCount() == 0; i++) settle(100);
        return live;
    }

    /** Opens the first movie of the classic movies page, presses Watch and returns the movie player it starts. */
    public static PlayerVodActivity openMoviePlayer() throws Exception {
        MainClassicViewActivity main = openClassic("movies");
        ((GridView) main.findViewById(R.id.gridStreams)).performItemClick(null, 0, 0);
        settle(2000);
        main.findViewById(R.id.btnWatch).performClick();
        PlayerVodActivity player = Robolectric.buildActivity(PlayerVodActivity.class, next(main)).setup().get();
        settle(500);
        return player;
    }

    /** Starts the player of that intent, seeks past a minute (65 s) and leaves it, as a user does; then lets the screen behind settle. */
    public static void watchPastAMinute(Class<? extends PlayerActivity> cls, Intent intent) {
        ActivityController<? extends PlayerActivity> player = Robolectric.buildActivity(cls, intent).setup();
        waitFor(() -> player.get().mediaView.getStreamLengthInSeconds() > 65, 3000);
        player.get().mediaView.player.real.seekTo(65_000);
        settle(500);
        player.get().finish();
        player.pause().stop().destroy();
        settle(1500);
    }

    /** Clicks the item at that position of the list (laid out first, as on the screen). */
    public static void click(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 800, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The view of that id the user sees below root: the visible one drawn last (a previous page may stay below). */
    public static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view below root (depth first, root included) that matches, or null. */
    public static View find(View root, Predicate<View> match) {
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view below root that shows exactly that text. */
    public static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    /** Clicks the category of that name in the list of categories; its position. */
    public static int clickCategory(AdapterView<?> categories, String name) {
        int i = 0;
        while (!((SortedCategory) categories.getAdapter().getItem(i)).getName().equals(name)) i++;
        categories.performItemClick(categories.getChildAt(i), i, i);
        return i;
    }

    /**
     * On a compact list screen (movies or series) clicks the category of that name, then the first item of its grid;
     * returns the detail screen that click starts.
     */
    public static <T extends Activity> T openFirstItem(Activity list, String category, Class<T> detail) {
        return openFirstItemScreen(list, category, detail).get();
    }

    /** As openFirstItem, but the screen's controller (see startScreen). */
    public static <T extends Activity> ActivityController<T> openFirstItemScreen(Activity list, String category, Class<T> detail) {
        clickCategory(list.findViewById(R.id.gridCategories), category);
        settle(1500);
        GridView grid = list.findViewById(R.id.gridStreams);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return startScreen(detail, next(list));
    }

    /**
     * Starts the hub's section of that CATEGORY_TYPE (ACTION_SIMPLE_VOD_LOADED, ACTION_SIMPLE_SERIES_LOADED), clicks the
     * category of that name, then its first item; returns the section, that item's detail shown.
     */
    public static GeneralVodActivity openHubItem(String type, String category) {
        GeneralVodActivity hub = start(GeneralVodActivity.class,
                new Intent(App.instance, GeneralVodActivity.class).putExtra("CATEGORY_TYPE", type));
        clickCategory(hub.findViewById(R.id.listCategory), category);
        settle(1500);
        GridView grid = hub.findViewById(R.id.gridStreams);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        settle(1500);
        return hub;
    }

    /** The names of the adapter's streams, each followed by ';'. */
    public static String names(Adapter adapter) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.append(((IBaseStream) adapter.getItem(i)).getName()).append(';');
        }
        return out.toString();
    }

    /** Saves a watched channel in the backend's history of the current playlist, as the app's players send it. */
    public static void watched(int streamId, String name) {
        try {
            backend("PUT", "history/servers/" + App.instance.getCurrentAccount().name + "/live-streams", "{\"stream_id\":" + streamId
                    + ",\"name\":\"" + name + "\",\"category_id\":\"1\",\"tv_archive\":0,\"is_adult\":0}");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Two movies and two series watched on the current playlist, the second of each last (as the players send them). */
    public static void watchedMoviesAndSeries() throws java.io.IOException {
        String history = "history/servers/" + App.instance.getCurrentAccount().name + "/";
        backend("PUT", history + "vod-streams", "{\"stream_id\":205,\"name\":\"Paper Lanterns\",\"category_id\":\"12\",\"is_adult\":0}");
        backend("PUT", history + "vod-streams", "{\"stream_id\":202,\"name\":\"Northbound Train\",\"category_id\":\"10\",\"is_adult\":0}");
        backend("PUT", history + "series", "{\"series_id\":301,\"name\":\"Harborside\",\"category_id\":\"20\"}");
        backend("PUT", history + "series", "{\"series_id\":303,\"name\":\"Night Shift Diaries\",\"category_id\":\"20\"}");
    }

    /** Stores a favourite of the current playlist on the backend the way the app's PATCH does. */
    public static void favourite(String type, String body) throws Exception {
        java.net.http.HttpRequest request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(backendUrl()
                + "api/end-users/favorites/servers/" + App.instance.getCurrentAccount().name + "/" + type))
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + App.instance.loginResponse.getJwtToken())
                .method("PATCH", java.net.http.HttpRequest.BodyPublishers.ofString(body)).build();
        if (java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.discarding()).statusCode() != 200) {
            throw new AssertionError("PATCH favorites " + type);
        }
    }

    /** Presses and releases a key on the activity's window, as a TV remote's key arrives. */
    public static void key(Activity activity, int code) {
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
        settle(300);
    }

    /** Rows of a table of the app's database (appdb). */
    public static int count(String table) {
        try (Cursor cursor = App.instance.getStreamRepository().database.runQuery("SELECT count(*) FROM " + table)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** A call to the backend replacement as this device (api/end-users/...). */
    public static String backend(String method, String path, String body) throws java.io.IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backendUrl() + "api/end-users/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + App.instance.loginResponse.getJwtToken());
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Screens that open a socket (login, products, offers): started here, closed after the test as leaving them would
     * on a device. In a test class: {@code @Rule public final TestHost.Screens screens = new TestHost.Screens();}
     */
    public static final class Screens extends ExternalResource {
        private final List<ActivityController<?>> started = new ArrayList<>();

        /** Starts the screen and lets it settle. */
        public <T extends Activity> T open(Class<T> cls, Intent intent) {
            ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
            started.add(screen);
            settle(1500);
            return screen.get();
        }

        @Override
        protected void after() {
            for (ActivityController<?> screen : started) {
                screen.pause().stop().destroy();
            }
        }
    }
}
