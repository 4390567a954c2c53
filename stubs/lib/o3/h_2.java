// Stand-in for media3's subtitle parser collecting state under the shrinker's name o3.h_2: c = the items
// collected, j = the start time from which items are also emitted (C.TIME_UNSET: all), g() = emit.
package o3;

import androidx.media3.common.C;
import androidx.media3.common.util.Consumer;

import java.util.ArrayList;
import java.util.List;

public class h_2 {
    public final List c = new ArrayList();
    public long j = C.TIME_UNSET;
    private final Consumer<g_2> output;

    public h_2(Consumer<g_2> output) {
        this.output = output;
    }

    public void g(g_2 item) {
        output.accept(item);
    }
}
