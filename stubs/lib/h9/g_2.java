// Stand-in for Firebase Remote Config's ConfigFetchHandler under the shrinker's name h9.g_2 (firebase-config
// is not served, and there is no backend to fetch from): a fetch answers with the in-app defaults, so
// fetching and activating makes the remote values the defaults.
package h9;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Tasks;

import d6.s_2;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class g_2 {
    /** Default minimum fetch interval in seconds. */
    public static final long i = 43200L;
    /** Throttling back-off steps in minutes. */
    public static final int[] j_2 = {2, 4, 8, 16, 32, 64, 128, 256};

    public final Executor c;
    /** Fetched configs. */
    public final Cache e = new Cache();
    /** Stored settings. */
    public final Prefs g;
    /** Custom request headers. */
    public final Map<String, String> h = new HashMap<>();
    private final Cache defaults;

    public g_2(Context context, Executor executor, Cache defaults) {
        this.c = executor;
        this.g = new Prefs(context.getSharedPreferences("remote_config_settings", Context.MODE_PRIVATE));
        this.defaults = defaults;
    }

    /** fetchFromBackend: answers with the defaults as freshly fetched configs (status 0). */
    public f_2 a(String installationId, String token, Date date, Map<String, String> headers) throws g9.e_2 {
        e_2 configs = defaults.get();
        return new f_2(0, configs != null ? configs : new e_2(new JSONObject()));
    }

    /** A configs cache: b() = get as a task, d(configs) = put. */
    public static final class Cache {
        private volatile e_2 configs;

        public e_2 get() {
            return configs;
        }

        public s_2 b() {
            return new s_2(Tasks.forResult(configs));
        }

        public s_2 d(e_2 configs) {
            this.configs = configs;
            return new s_2(Tasks.forResult(configs));
        }
    }

    /** Stored settings: a = the preferences. */
    public static final class Prefs {
        public final SharedPreferences a;

        Prefs(SharedPreferences preferences) {
            this.a = preferences;
        }
    }
}
