// Stand-in for Firebase Remote Config's fetch continuation (ConfigFetchHandler's fetchIfCacheExpiredAndNotThrottled
// lambda) under the shrinker's name b4.b1_2. firebase-config is not served: it fetches from the handler stand-in
// h9.g_2 (there is no installations service, so no installation id or token) and caches the fetched configs.
package b4;

import com.google.android.gms.tasks.Tasks;

import d6.a_2;
import d6.s_2;

import h9.f_2;
import h9.g_2;

import java.util.Date;
import java.util.HashMap;

public class b1_2 implements a_2 {
    private final g_2 handler;
    private final long minimumFetchIntervalSeconds;
    private final HashMap headers;

    public b1_2(g_2 handler, long minimumFetchIntervalSeconds, HashMap headers) {
        this.handler = handler;
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
        this.headers = headers;
    }

    @Override
    public Object b(s_2 cachedConfigs) throws Exception {
        f_2 response = handler.a(null, null, new Date(), headers);
        return response.a != 0 ? Tasks.forResult(response) : handler.e.d(response.b);
    }
}
