// Stand-in for datatransport's CctTransportBackend under the shrinker's name u4.b_2 (nothing is sent):
// a = the data encoder, g = read timeout in ms.
package u4;

public final class b_2 {
    public final ta.d_2 a;
    public final int g;

    public b_2(ta.d_2 encoder, int readTimeout) {
        this.a = encoder;
        this.g = readTimeout;
    }
}
