/*
 * Shows size elements of list, starting at offset, as a list of its own. Each index is shifted by
 * offset, and e() hands back list's backing array, so the two share storage. With a parent g() of
 * 2, offset 3 and size 4, g() gives 5 and f() gives 9.
 */
package collect.view;

import java.util.Iterator;
import java.util.ListIterator;

import collect.view.n0_2;

public final class SubList extends n0_2 {
    public final n0_2 list;
    public final transient int offset;
    public final transient int size;

    public SubList(n0_2 list, int i2, int i3) {
        super();
        this.list = list;
        this.offset = i2;
        this.size = i3;
    }

    public final Object[] e() {
        return this.list.e();
    }

    public final int f() {
        return this.list.g() + this.offset + this.size;
    }

    public final int g() {
        return this.list.g() + this.offset;
    }

    public final Object get(int i2) {
        q1.i.l(i2, this.size);
        return this.list.get(i2 + this.offset);
    }

    public final boolean h() {
        return true;
    }

    public final Iterator iterator() {
        return listIterator(0);
    }

    public final ListIterator listIterator() {
        return listIterator(0);
    }

    public final int size() {
        return this.size;
    }

    public final n0_2 subList(int i2, int i3) {
        q1.i.p(i2, i3, this.size);
        int i4 = this.offset;
        // Nested views are re-expressed in list's indexes: subList(1, 3) with offset 5 asks list
        // for 6..8.
        return this.list.subList(i2 + i4, i3 + i4);
    }
}
