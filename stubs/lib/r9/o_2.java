// Stand-in for com.google.gson.internal.ObjectConstructor under the shrinker's name r9.o_2: a real ObjectConstructor whose construct() is c().
package r9;

import com.google.gson.internal.ObjectConstructor;

public interface o_2 extends ObjectConstructor<Object> {
    Object c();

    @Override
    default Object construct() {
        return c();
    }
}
