// Stand-in for a Play Billing result listener under the shrinker's name k5.d_2.
package k5;

public interface d_2 {
    void h(j5.b_2 result);
}
