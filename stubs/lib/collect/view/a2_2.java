// Stand-in for com.google.common.collect.RegularImmutableList under the shrinker's name collect.view.a2_2: holds a real ImmutableList; x = the empty list.
package collect.view;

import com.google.common.collect.ImmutableList;

import java.util.Collection;

public final class a2_2<E> extends n0_2<E> {
    /** EMPTY */
    public static final a2_2<Object> x = new a2_2<>(ImmutableList.of());

    public final ImmutableList<E> real;

    /** Copies the elements into a real ImmutableList (no copy when they already are one). */
    public a2_2(Collection<? extends E> elements) {
        this.real = ImmutableList.copyOf(elements);
    }

    @Override
    public E get(int index) {
        return real.get(index);
    }

    @Override
    public int size() {
        return real.size();
    }
}
