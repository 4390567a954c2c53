// Stand-in for com.google.common.collect.ImmutableList.Builder under the shrinker's name collect.view.k0: holds a real ImmutableList.Builder.
package collect.view;

import com.google.common.collect.ImmutableList;

public final class k0<E> {
    public final ImmutableList.Builder<E> real = ImmutableList.builder();

    /** add(element) */
    public k0<E> c(E element) {
        real.add(element);
        return this;
    }

    /** build() */
    public a2_2<E> g() {
        return new a2_2<>(real.build());
    }
}
