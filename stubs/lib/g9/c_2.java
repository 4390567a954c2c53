// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig under the shrinker's name g9.c_2
// (firebase-config is not served): keeps the in-app defaults (f), the fetched configs (g.e) and the
// activated ones; getValue(key) reads activated, then default values.
package g9;

import android.content.Context;

import h9.g_2;

import java.util.concurrent.Executor;

public final class c_2 {
    public final Context a;
    public final Executor c = a8.k_2.INSTANCE;
    /** Default configs. */
    public final g_2.Cache f = new g_2.Cache();
    /** Fetch handler. */
    public final g_2 g;
    /** Activated configs. */
    public final g_2.Cache activated = new g_2.Cache();

    public c_2(Context context) {
        this.a = context;
        this.g = new g_2(context, c, f);
    }

    /** getString(key): the activated value, else the default, else "". */
    public String getValue(String key) {
        String value = activated.get() == null ? null : activated.get().get(key);
        if (value == null && f.get() != null) {
            value = f.get().get(key);
        }
        return value == null ? "" : value;
    }
}
