// Stand-in for a merged three-field holder under the shrinker's name u0.g_2 (a transport request:
// t = URL, u = payload, v = API key; or a device-id listener registration: t = weak context,
// u = listener). Plain holder.
package u0;

public final class g_2 {

    public Object t;
    public Object u;
    public Object v;
}
