package com.garmenix.stb.vcompact.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import com.calroria.xtream.api.model.IBaseStream;
import com.garmenix.stb.App;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Favourites in the compact view: a channel long-pressed in the search is listed in the live screen's "fav" category; a second long press removes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveFavoritesTest {
    /** Signs in, adds the playlist and selects it on the playlists screen, as a user does; waits for its download. */
    private static MainClassicViewActivity classicWithPlaylist() {
        signInPaid();
        TestHost.addPlaylist("Demo");
        MainClassicViewActivity first = TestHost.start(MainClassicViewActivity.class, new Intent());
        first.selectMenuItem("servers", true);
        GridView servers = first.findViewById(R.id.gridServers);
        waitFor(() -> servers.getAdapter().getCount() > 1, 10000);
        servers.performItemClick(null, 1, 1);
        Intent[] next = new Intent[1];
        waitFor(() -> {   // the splash's own start (the products screen) is still queued: skip it
            for (Intent i = TestHost.next(first); i != null; i = TestHost.next(first)) {
                if (i.getComponent().getClassName().equals(MainClassicViewActivity.class.getName())) next[0] = i;
            }
            return next[0] != null;
        }, 15000);
        MainClassicViewActivity main = TestHost.start(MainClassicViewActivity.class, next[0]);
        waitFor(() -> !App.instance.getStreamRepository().hasPendingCalls(), 8000);
        return main;
    }

    /** TestHost.signInPaid, waiting for the backend's answer to reach the app before marking it paid. */
    private static void signInPaid() {
        TestHost.signIn();
        waitFor(() -> App.instance.loginResponse.getJwtToken() != null, 10000);
        try {
            for (String[] f : new String[][] {{"packageId", "test-plan"}, {"packageName", "Test plan"}, {"expiryDate", "2099-01-01T00:00:00Z"}}) {
                set(f[0], f[1]);
            }
            set("expired", false);
            set("remainingDays", 30);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = App.instance.loginResponse.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(App.instance.loginResponse, value);
    }

    /** Runs the main looper until the condition holds (at most max ms). */
    private static void waitFor(java.util.function.BooleanSupplier condition, long max) {
        for (long t = 0; t < max && !condition.getAsBoolean(); t += 100) {
            TestHost.settle(100);
        }
    }

    private static String names(ListAdapter adapter) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.append(((IBaseStream) adapter.getItem(i)).getName()).append(';');
        }
        return out.toString();
    }

    @Test
    public void longPressedChannelIsListedUnderFavourites() {
        classicWithPlaylist();
        SearchActivity search = TestHost.start(SearchActivity.class, new Intent());
        search.searchInput.setText("orchard");
        waitFor(() -> search.streamGrid.getAdapter().getCount() > 0, 5000);
        search.streamGrid.getOnItemLongClickListener().onItemLongClick(search.streamGrid, null, 0, 0);
        waitFor(() -> !app.stream.StreamSyncHelper.liveStreams.isEmpty(), 5000);

        App.instance.pendingCategoryId = "fav";
        LiveStreamsActivity live = TestHost.start(LiveStreamsActivity.class, new Intent());
        waitFor(() -> live.streamAdapter != null && live.streamAdapter.getCount() > 0, 6000);
        assertEquals("Cartoon Orchard;", names(live.streamAdapter));

        // a second long press removes it again
        search.streamGrid.getOnItemLongClickListener().onItemLongClick(search.streamGrid, null, 0, 0);
        waitFor(() -> app.stream.StreamSyncHelper.liveStreams.isEmpty(), 5000);
        assertEquals(0, app.stream.StreamSyncHelper.liveStreams.size());
    }
}
