// Stand-in for androidx.activity.EdgeToEdge under the shrinker's name c.q_2: a = enable.
package c;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

public final class q_2 {

    private q_2() {
    }

    public static void a(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }
}
