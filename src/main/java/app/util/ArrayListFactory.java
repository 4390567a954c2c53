/*
 * Each call produces a new, empty ArrayList sized to initialCapacity, so every caller gets its own
 * list. A negative capacity makes the call throw IllegalArgumentException.
 */
package app.util;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ArrayListFactory implements Callable<ArrayList> {

    public final int initialCapacity;

    public ArrayListFactory(int initialCapacity) {
        this.initialCapacity = initialCapacity;
    }

    @Override
    public ArrayList call() {
        return new ArrayList<>(initialCapacity);
    }
}
