// Stand-in for play-services' SupportLifecycleFragmentImpl under the shrinker's name l5.u_2: a
// headless Fragment; q0 = the per-activity cache, n0 = lifecycle callbacks by name, E = removing.
// On stop it hands the stop on to the task stop-callback (d6.r_2) registered in n0.
package l5;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class u_2 extends Fragment {

    public static final WeakHashMap q0 = new WeakHashMap();

    public final Map<String, Object> n0 = Collections.synchronizedMap(new HashMap<>());
    public boolean E;

    @Override
    public void onStop() {
        super.onStop();
        for (Object callback : new ArrayList<>(n0.values())) {
            if (callback instanceof d6.r_2) {
                ((d6.r_2) callback).onStop();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        E = true;
    }
}
