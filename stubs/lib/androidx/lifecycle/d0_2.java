// Stand-in for androidx.lifecycle.ProcessLifecycleOwner under the shrinker's name
// androidx.lifecycle.d0_2: t/u = started/resumed counters, v/w = pause/stop sent,
// y = the registry (the real process lifecycle).
package androidx.lifecycle;

public final class d0_2 {

    public int t;
    public int u;
    public boolean v = true;
    public boolean w = true;
    public final w_2 y = new w_2(ProcessLifecycleOwner.get().getLifecycle());
}
