// Stand-in for Firebase Remote Config's ConfigContainer.Builder under the shrinker's name h9.d_2
// (firebase-config is not served): a = the configs JSON, a() = build().
package h9;

import org.json.JSONException;
import org.json.JSONObject;

public final class d_2 {
    public JSONObject a = new JSONObject();

    public e_2 a() throws JSONException {
        return new e_2(new JSONObject(a.toString()));
    }
}
