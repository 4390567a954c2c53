// Stand-in for kotlin.jvm.functions.Function0 under the shrinker's name sd.a_2: it is the real Function0.
package sd;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0<Object> {
}
