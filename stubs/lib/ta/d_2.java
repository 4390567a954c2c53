// Stand-in for a holder under the shrinker's name ta.d_2 (InputContentInfoCompat with its impl in u, or the
// datatransport JSON encoder with its config in u). Only copied library internals in MultiCallback read it.
package ta;

public class d_2 {
    public Object u;

    public d_2(Object u) {
        this.u = u;
    }
}
