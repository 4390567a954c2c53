/*
 * Exposes a Set view of delegate limited to elements for which predicate.apply returns true.
 * Queries and removals see only those elements. Adds first run each new element through the
 * predicate and q1.i.g. Nothing is cached: size, isEmpty and the iterator rescan delegate on each
 * call, so direct changes to delegate show through at once. Elements that fail the predicate stay
 * in delegate and are never touched by clear, remove, removeAll or retainAll.
 */
package collect.view;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

import k7.m_2;
import collect.view.c1_2;
import collect.view.t_2;

public class FilteredSet extends AbstractCollection implements Set {
    /**
     * Backing set; every mutation made through this view writes through to it.
     */
    public final Set delegate;

    public final m_2 predicate;

    public FilteredSet(Set set, m_2 predicate) {
        this.delegate = set;
        this.predicate = predicate;
    }

    public final boolean add(Object obj) {
        q1.i.g(this.predicate.apply(obj));
        return this.delegate.add(obj);
    }

    public final boolean addAll(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            // Every element is checked before delegate.addAll runs, so that call happens only
            // after the whole collection has gone through the predicate and q1.i.g.
            q1.i.g(this.predicate.apply(it.next()));
        }
        return this.delegate.addAll(collection);
    }

    public final void clear() {
        // When the delegate is also a RandomAccess List, elements that fail the predicate are
        // compacted to the front and the tail is cut once, instead of removing matches one by one.
        // Example: with [a,b,c,d], where b and d match, a stays at 0, c is copied to 1, i2 ends at
        // 2 and indexes 2..3 are cleared, leaving [a,c].
        if (this.delegate instanceof RandomAccess) {
            if (this.delegate instanceof List) {
                List list = (List) this.delegate;
                // getClass() throws NullPointerException for a null predicate before any element
                // is moved.
                this.predicate.getClass();
                int i2 = 0;
                for (int i3 = 0; i3 < list.size(); i3++) {
                    Object obj = list.get(i3);
                    if (!this.predicate.apply(obj)) {
                        if (i3 > i2) {
                            try {
                                // If the list refuses set, the list, the predicate and the current
                                // write and read positions go to t_2.r, and this method returns
                                // without cutting the tail itself.
                                list.set(i2, obj);
                            } catch (IllegalArgumentException unused) {
                                t_2.r(list, this.predicate, i2, i3);
                                return;
                            } catch (UnsupportedOperationException unused2) {
                                t_2.r(list, this.predicate, i2, i3);
                                return;
                            }
                        }
                        i2++;
                    }
                }
                list.subList(i2, list.size()).clear();
                return;
            }
        }
        // Other delegates remove matching elements one at a time through the iterator.
        Iterator it = this.delegate.iterator();
        this.predicate.getClass();
        while (it.hasNext()) {
            if (this.predicate.apply(it.next())) {
                it.remove();
            }
        }
    }

    public final boolean contains(Object obj) {
        Set set = this.delegate;
        set.getClass();
        boolean z2 = false;
        try {
            // A delegate that rejects the argument's type or a null is treated as not containing
            // it.
            z2 = set.contains(obj);
        } catch (ClassCastException unused) {
            z2 = false;
        } catch (NullPointerException unused2) {
            z2 = false;
        }
        // The && short-circuits, so the predicate is applied only to objects that delegate
        // actually holds.
        if (z2 && this.predicate.apply(obj)) {
            z2 = true;
        } else {
            z2 = false;
        }
        return z2;
    }

    public final boolean containsAll(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    public final boolean equals(Object obj) {
        return t_2.i(this, obj);
    }

    public final int hashCode() {
        return t_2.m(this);
    }

    public final boolean isEmpty() {
        Iterator it = this.delegate.iterator();
        m_2 predicate = this.predicate;
        q1.i.m(predicate, "predicate");
        // Empty when no element of the backing set passes the predicate
        while (it.hasNext()) {
            if (predicate.apply(it.next())) {
                return false;
            }
        }
        return true;
    }

    public final Iterator iterator() {
        Iterator it = this.delegate.iterator();
        it.getClass();
        m_2 predicate = this.predicate;
        predicate.getClass();
        return new c1_2(it, predicate);
    }

    public final boolean remove(Object obj) {
        // Checking contains first keeps an element that fails the predicate in delegate, even
        // though delegate holds it.
        if (contains(obj) && this.delegate.remove(obj)) {
            return true;
        }
        return false;
    }

    public final boolean removeAll(Collection collection) {
        Iterator it = this.delegate.iterator();
        boolean z2 = false;
        while (it.hasNext()) {
            Object next = it.next();
            // Only elements that pass the predicate are candidates; the result is true when at
            // least one was removed.
            if (this.predicate.apply(next) && collection.contains(next)) {
                it.remove();
                z2 = true;
            }
        }
        return z2;
    }

    public final boolean retainAll(Collection collection) {
        Iterator it = this.delegate.iterator();
        boolean z2 = false;
        while (it.hasNext()) {
            Object next = it.next();
            // Elements that fail the predicate are kept whatever collection holds, so only the
            // visible part is pruned.
            if (this.predicate.apply(next) && !collection.contains(next)) {
                it.remove();
                z2 = true;
            }
        }
        return z2;
    }

    public final int size() {
        Iterator it = this.delegate.iterator();
        int i2 = 0;
        while (it.hasNext()) {
            // Each call scans all of delegate; isEmpty stops at the first match instead.
            if (this.predicate.apply(it.next())) {
                i2++;
            }
        }
        return i2;
    }

    public final Object[] toArray() {
        Iterator it = iterator();
        ArrayList arrayList = new ArrayList();
        // iterator() always returns a c1_2, so these casts hold.
        while (((c1_2) it).hasNext()) {
            arrayList.add(((c1_2) it).next());
        }
        return arrayList.toArray();
    }

    public final Object[] toArray(Object[] objArr) {
        Iterator it = iterator();
        ArrayList arrayList = new ArrayList();
        while (((c1_2) it).hasNext()) {
            arrayList.add(((c1_2) it).next());
        }
        // ArrayList.toArray(T[]) reuses objArr when it is big enough and otherwise allocates a new
        // array of the same runtime type.
        return arrayList.toArray(objArr);
    }
}
