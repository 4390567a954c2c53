// Stand-in for com.google.common.collect.Maps.EntryTransformer under the shrinker's name collect.view.o1_2: a real EntryTransformer whose transformEntry is n.
package collect.view;

import com.google.common.collect.Maps;

public interface o1_2 extends Maps.EntryTransformer<Object, Object, Object> {
    Object n(Object key, Object value);

    @Override
    default Object transformEntry(Object key, Object value) {
        return n(key, value);
    }
}
