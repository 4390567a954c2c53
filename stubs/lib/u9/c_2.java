// Stand-in for com.google.gson.internal.reflect.ReflectionHelper under the shrinker's name u9.c_2: hands on to the real ReflectionHelper.
package u9;

import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;

public final class c_2 {
    /** RECORD_HELPER */
    public static final s7.b_2 a = new s7.b_2();

    private c_2() {
    }

    /** constructorToString(constructor). */
    public static String b(Constructor<?> constructor) {
        return ReflectionHelper.constructorToString(constructor);
    }
}
