// Stand-in for Firebase Remote Config's ConfigContainer under the shrinker's name h9.e_2 (firebase-config is
// not served): a set of key/value configs; c() = newBuilder().
package h9;

import org.json.JSONObject;

public final class e_2 {
    /** The configs, key to value. */
    public final JSONObject a;

    e_2(JSONObject configs) {
        this.a = configs;
    }

    public static d_2 c() {
        return new d_2();
    }

    /** The value of key, or null when the container has none. */
    public String get(String key) {
        return a.has(key) ? a.optString(key) : null;
    }
}
