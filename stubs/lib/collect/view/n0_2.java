// Stand-in for com.google.common.collect.ImmutableList (its constructor is package-private in Guava) under the shrinker's name collect.view.n0_2: a read-only List; a2_2 holds the real ImmutableList.
package collect.view;

import com.google.common.collect.ImmutableList;

import java.util.AbstractList;
import java.util.RandomAccess;

public abstract class n0_2<E> extends AbstractList<E> implements RandomAccess {

    /** builder() */
    public static <E> k0<E> o() {
        return new k0<>();
    }

    /** copyOf(elements) */
    @SafeVarargs
    public static <E> a2_2<E> r(E... elements) {
        return new a2_2<>(ImmutableList.copyOf(elements));
    }

    /** of(element) */
    public static <E> a2_2<E> w(E element) {
        return new a2_2<>(ImmutableList.of(element));
    }

    @Override
    public l7.a_2<E> listIterator(int index) {
        return new l7.a_2<>(super.listIterator(index));
    }
}
