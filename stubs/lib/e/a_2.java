// Stand-in for androidx.activity.result.ActivityResult under the shrinker's name e.a_2:
// t = result code, u = data; made by f.a_2 from the real result.
package e;

import android.content.Intent;

public final class a_2 {

    public final int t;
    public final Intent u;

    public a_2(int resultCode, Intent data) {
        this.t = resultCode;
        this.u = data;
    }
}
