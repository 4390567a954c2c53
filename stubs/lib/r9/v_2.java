// Stand-in for com.google.gson.internal.UnsafeAllocator under the shrinker's name r9.v_2: a = the instance, a(Class) hands on to the real UnsafeAllocator.INSTANCE.
package r9;

import com.google.gson.internal.UnsafeAllocator;

public final class v_2 {
    public static final v_2 a = new v_2();

    private v_2() {
    }

    /** newInstance(type). */
    public Object a(Class<?> type) throws Exception {
        return UnsafeAllocator.INSTANCE.newInstance(type);
    }
}
