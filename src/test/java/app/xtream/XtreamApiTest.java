/*
 * Serves a fixed player_api.php answer from a local JDK HttpServer and calls it through the app's
 * Retrofit interface. The test checks the query the client sent, the parsed LiveStream fields, and
 * the playback URL built from an Account. Because the server is started before the try and stopped
 * in finally, the port is released even when an assertion fails.
 */
package app.xtream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.xtream.store.Account;
import com.calroria.xtream.api.model.LiveStream;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** A player_api.php answer reaches the model classes through the app's Retrofit interface. */
@RunWith(RobolectricTestRunner.class)
public class XtreamApiTest {
    @Test
    public void liveStreamsParseAndBuildPlaybackUrls() throws Exception {
        // Port 0 lets the system choose a free port, and the real port is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A one-element array holds the query, because the handler lambda can only write to an
        // effectively final variable.
        String[] query = new String[1];
        server.createContext("/player_api.php", exchange -> {
            query[0] = exchange.getRequestURI().getQuery();
            byte[] body = ("[{\"name\":\"News One\",\"stream_id\":7,\"category_id\":\"3\",\"tv_archive\":1,"
                    + "\"epg_channel_id\":\"news.one\",\"is_adult\":0}]").getBytes(StandardCharsets.UTF_8);
            // The content length is the exact body size, so the client reads the whole JSON array.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            // Retrofit needs a base URL that ends in "/", which is why the slash is added to the
            // root URL.
            XtreamApi api = new Retrofit.Builder().baseUrl(url + "/")
                    .addConverterFactory(GsonConverterFactory.create()).build().create(XtreamApi.class);
            // execute() is synchronous, so the handler has already stored the query when the
            // assertions run.
            List<LiveStream> streams = api.getLiveStreams("user", "pass", "3").execute().body();

            assertTrue(query[0].contains("action=get_live_streams") && query[0].contains("category_id=3"));
            LiveStream stream = streams.get(0);
            assertEquals(7, stream.getStreamId());
            assertEquals("3", stream.getCategoryId());
            // A tv_archive value of 1 in the JSON is what makes hasCatchup true.
            assertTrue(stream.hasCatchup());
            stream.buildUrls(new Account("News", "", url, "user", "pass", "", ""));
            // The first URL uses the account's credentials and the stream id in the form
            // live/user/pass/7.m3u8.
            assertEquals(url + "/live/user/pass/7.m3u8", stream.getUrls().get(0));
        } finally {
            server.stop(0);
        }
    }
}
