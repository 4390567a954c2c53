// Stand-in for the shrinker's merged app class b4.n2_2 (kind 18): the result holder of BaseMediaView's stream
// probe, u = the view, v = the MediaRequest, w = the side-loaded subtitle (p1.i0_2) or null.
package b4;

public class n2_2 {
    public final Object u;
    public final Object v;
    public final Object w;
    public final int kind;

    public n2_2(Object u, Object v, Object w, int kind) {
        this.u = u;
        this.v = v;
        this.w = w;
        this.kind = kind;
    }
}
