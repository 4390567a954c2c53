// Stand-in for com.google.common.collect.AbstractMapEntry (package-private in Guava) under the shrinker's name collect.view.n_2: Map.Entry equality, hash and text from getKey/getValue.
package collect.view;

import java.util.Map;
import java.util.Objects;

public abstract class n_2 implements Map.Entry {
    /** The int is the shrinker's merged-class kind. */
    public n_2(int kind) {
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Map.Entry)) {
            return false;
        }
        Map.Entry that = (Map.Entry) other;
        return Objects.equals(getKey(), that.getKey()) && Objects.equals(getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        Object key = getKey();
        Object value = getValue();
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
