/*
 * Loads the demo playlist into the local store and runs SearchTask directly against it. The test
 * registers a receiver for the load-complete broadcast before applying the account, then polls a
 * flag until the broadcast arrives. It then runs searches for movies and series and checks the
 * matches and their URLs.
 */
package app.xtream.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import com.calroria.xtream.api.model.SimpleSeries;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.garmenix.stb.App;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The search of the downloaded playlist (appdb) finds items by part of their name, whatever the case. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LocalSearchTest {
    @Test
    public void partOfANameFindsTheItemWhateverTheCaseAndAdultMoviesStayOut() throws Exception {
        AtomicBoolean loaded = new AtomicBoolean();
        // The receiver is registered before applyAccount, so a completion broadcast sent quickly
        // cannot be missed.
        App.instance.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loaded.set(true);
            }
        }, new IntentFilter("ACTION_ALL_STREAM_LOAD_COMPLETE"), Context.RECEIVER_NOT_EXPORTED);
        StreamRepository repository = App.instance.getStreamRepository();
        repository.applyAccount(new Account("1", "Demo", TestHost.xtreamUrl(), TestHost.USER, TestHost.PASS, "UTC", ""));
        // The loop polls at most 40 times, each a 50 ms settle plus a 50 ms sleep, about 4 s in
        // all. If the data has not loaded by then, it carries on and the searches below fail.
        for (int i = 0; i < 40 && !loaded.get(); i++) {
            TestHost.settle(50);
            Thread.sleep(50);
        }

        // "COPPER k" matches "The Copper Key", so the part of the name can span a space and the
        // case does not matter. With 0 as the last argument the task returns movies, and with 1
        // series, as the casts show.
        List movies = (List) new SearchTask(repository, null, "COPPER k", 0).call();
        assertEquals(1, movies.size());
        assertEquals("The Copper Key", ((SimpleVodStream) movies.get(0)).getName());
        assertTrue(((SimpleVodStream) movies.get(0)).getUrl().contains("/movie/demo/demo/201."));
        List series = (List) new SearchTask(repository, "20", "harbor", 1).call();
        assertEquals("Harborside", ((SimpleSeries) series.get(0)).getName());
        // This name query must return no movie at all.
        assertTrue(((List) new SearchTask(repository, null, "Velvet", 0).call()).isEmpty());
    }
}
