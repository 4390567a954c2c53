package app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import app.xtream.store.Account;
import app.xtream.store.StreamRepository;
import callback.InfoCallback;
import com.calroria.xtream.api.model.Status;
import com.garmenix.lib.api.model.Server;
import com.garmenix.stb.App;
import com.google.gson.Gson;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import com.jess.ui.TwoWayGridView;
import java.util.ArrayList;
import java.util.List;

/** Classic Live TV (LiveFragment): category tabs with counts from appdb, the chosen category's channels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveBrowseTest {
    @Test
    public void categoriesShowCountsAndAChosenCategoryListsItsChannels() throws Exception {
        selectPlaylist();
        LiveFragment live = openLive();
        String texts = TestHost.texts(live.i());
        assertTrue(texts, texts.contains("News\n3\nSports\n2\nKids\n2\n"));
        assertTrue(texts, texts.contains("Harbor News 24\n") && texts.contains("Quiet Weather\n"));

        click(live.categoryGrid, position(live, "2"));
        TestHost.settle(1500);
        texts = TestHost.texts(live.i());
        assertTrue(texts, texts.contains("Field Sports One\n") && texts.contains("Racing Lane TV\n"));
        assertFalse(texts, texts.contains("Harbor News 24\n"));
    }

    @Test
    public void backendOrderAndHiddenFlagShapeTheTabsAndPseudoCategoriesFollow() throws Exception {
        Account account = selectPlaylist();
        openLive();
        backend("PUT", "sorted-categories?server_id=" + account.name + "&stream_type=LIVE",
                "[{\"categoryId\":\"3\",\"name\":\"Kids\",\"categoryOrder\":0,\"hidden\":false},"
                        + "{\"categoryId\":\"2\",\"name\":\"Sports\",\"categoryOrder\":1,\"hidden\":false},"
                        + "{\"categoryId\":\"1\",\"name\":\"News\",\"categoryOrder\":2,\"hidden\":true}]");
        LiveFragment live = openLive();
        List<String> ids = new ArrayList<>();
        for (Object c : live.categoryAdapter.items) ids.add(((SortedCategory) c).getCategoryId());
        assertEquals(List.of("3", "2"), ids.subList(0, 2));
        assertEquals(List.of("recent", "all", "new"), ids.subList(ids.size() - 3, ids.size()));
        assertFalse(ids.contains("1"));

        click(live.categoryGrid, ids.indexOf("all"));
        TestHost.settle(1500);
        // the adult category's channel is left out of "all"
        assertEquals(7, live.channelAdapter.getCount());
    }

    private static LiveFragment openLive() {
        MainClassicViewActivity main = TestHost.start(MainClassicViewActivity.class, new Intent());
        while (TestHost.next(main) != null) {
            // activities started before (the sign-in's) are not this screen's
        }
        LiveFragment live = (LiveFragment) main.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 50 && live.channelAdapter.getCount() == 0; i++) TestHost.settle(100);
        return live;
    }

    private static int position(LiveFragment live, String categoryId) {
        for (int i = 0; i < live.categoryAdapter.getCount(); i++) {
            if (((SortedCategory) live.categoryAdapter.getItem(i)).getCategoryId().equals(categoryId)) return i;
        }
        throw new AssertionError("no category " + categoryId);
    }

    private static void click(TwoWayGridView grid, int position) {
        grid.setSelection(position);
        grid.getOnItemClickListener().onItemClick(grid, null, position, position);
    }

    /** Signs in (paid, test only), adds the playlist and makes it current as ServersFragment's click does. */
    private static Account selectPlaylist() throws Exception {
        TestHost.signInPaid();
        TestHost.addPlaylist("Demo");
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
        for (int i = 0; i < 40 && status[0] == null; i++) TestHost.settle(100);
        Account account = new Account(server.getId().toString(), server.getName(), server.getDomain(), server.getUsername(),
                server.getPassword(), status[0].getServerInfo().getTimezone(), status[0].getUserInfo().getExpDate());
        account.setItems(status[0].getUserInfo().getAllowedOutputFormats());
        App.instance.getSettings().setAccount(account);
        StreamRepository repository = App.instance.getStreamRepository();
        repository.context.deleteDatabase("appdb");
        repository.createTables();
        repository.applyAccount(account);
        App.instance.xtreamClient = null;
        for (int i = 0; i < 50; i++) {
            TestHost.settle(100);
            if (!repository.hasPendingCalls() && count(repository, "live_streams") > 0 && count(repository, "categories") > 0) break;
        }
        // the app reports the playlist's categories to the backend once they are stored
        for (int i = 0; i < 50 && backend("GET", "sorted-categories?server_id=" + account.name + "&stream_type=LIVE", null).equals("[]"); i++) {
            TestHost.settle(100);
        }
        return account;
    }

    private static int count(StreamRepository repository, String table) {
        try (Cursor cursor = repository.database.runQuery("SELECT count(*) FROM " + table)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** A call to the backend replacement as this device (api/end-users/...). */
    private static String backend(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestHost.backendUrl() + "api/end-users/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + App.instance.loginResponse.getJwtToken());
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
