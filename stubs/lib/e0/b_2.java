// Stand-in for androidx.core.content.ContextCompat under the shrinker's name e0.b_2:
// b = getSystemService(context, class).
package e0;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class b_2 {

    private b_2() {
    }

    public static <T> T b(Context context, Class<T> serviceClass) {
        return ContextCompat.getSystemService(context, serviceClass);
    }
}
