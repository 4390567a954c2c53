// Stand-in for the play-services-tasks TaskOnStopCallback under the shrinker's name d6.r_2: registers itself
// in the lifecycle fragment's callback map (l5.u_2.n0) under "TaskOnStopCallback"; onStop() cancels the
// listener holders (d6.o_2) held weakly in u.
package d6;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class r_2 {
    public final List<WeakReference<?>> u = new ArrayList<>();

    public r_2(l5.u_2 fragment) {
        fragment.n0.put("TaskOnStopCallback", this);
    }

    /** Called when the activity stops. */
    public void onStop() {
        synchronized (u) {
            for (WeakReference<?> reference : u) {
                Object holder = reference.get();
                if (holder instanceof o_2) {
                    ((o_2) holder).cancel();
                }
            }
            u.clear();
        }
    }
}
