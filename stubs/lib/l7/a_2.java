// Stand-in for com.google.common.collect.UnmodifiableListIterator under the shrinker's name l7.a_2: a real UnmodifiableListIterator over the iterator it wraps.
package l7;

import com.google.common.collect.UnmodifiableListIterator;

import java.util.ListIterator;

/**
 * Passes each read and index query straight to the wrapped ListIterator; add, set and remove stay
 * unsupported.
 */
public class a_2<E> extends UnmodifiableListIterator<E> {
    private final ListIterator<E> iterator;

    public a_2(ListIterator<E> iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public E next() {
        return iterator.next();
    }

    @Override
    public boolean hasPrevious() {
        return iterator.hasPrevious();
    }

    @Override
    public E previous() {
        return iterator.previous();
    }

    @Override
    public int nextIndex() {
        return iterator.nextIndex();
    }

    @Override
    public int previousIndex() {
        return iterator.previousIndex();
    }
}
