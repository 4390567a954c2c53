// Stand-in for a Play Billing response listener under the shrinker's name m5.d_2 (implemented by
// collect.view.TaggedAdapter).
package m5;

public interface d_2 {
    void m(j5.b_2 result);
}
