// Stand-in for a Play Billing result listener under the shrinker's name m5.c_2 (implemented by
// collect.view.TaggedAdapter).
package m5;

public interface c_2 {
    void h(j5.b_2 result);
}
