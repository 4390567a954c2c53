// Stand-in for firebase-encoders-json's JsonDataEncoderBuilder settings under the shrinker's name u8.d_2
// (nothing is sent): a = object encoders, b = value encoders, c = fallback encoder, d = ignore null values.
package u8;

import java.util.HashMap;
import java.util.Map;

public final class d_2 {
    public final Map<Class<?>, Object> a = new HashMap<>();
    public final Map<Class<?>, Object> b = new HashMap<>();
    public Object c;
    public boolean d;
}
