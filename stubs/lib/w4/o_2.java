// Stand-in for datatransport's TransportFactoryImpl under the shrinker's name w4.o_2 (sessions are not
// served): a(name, encoding, transformer) = getTransport; its E(event, callback) = schedule drops the event.
package w4;

public final class o_2 implements t4.d_2 {
    public Transport a(String name, t4.b_2 encoding, j8.a_2 transformer) {
        return new Transport();
    }

    public static final class Transport {
        /** schedule: does nothing, the event is dropped. */
        public void E(t4.a_2 event, Object callback) {
        }
    }
}
