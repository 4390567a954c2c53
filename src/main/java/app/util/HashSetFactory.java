/*
 * A single shared factory whose every call returns a new empty HashSet, so the factory is shared
 * while the sets are not.
 */
package app.util;

import java.util.HashSet;
import java.util.concurrent.Callable;

public enum HashSetFactory implements Callable<HashSet> {
    INSTANCE;

    @Override
    public HashSet call() {
        return new HashSet();
    }
}
