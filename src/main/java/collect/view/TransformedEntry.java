/*
 * Presents entry as a Map.Entry with the same key and a value computed on every getValue call by
 * passing the key and the original value to transformer.n; nothing is stored, so a change to
 * entry's value shows on the next read.
 */
package collect.view;

import java.util.Map;

import collect.view.n_2;
import collect.view.o1_2;

public final class TransformedEntry extends n_2 {
    public final Map.Entry entry;

    public final o1_2 transformer;

    public TransformedEntry(Map.Entry entry, o1_2 entryTransformer) {
        super(0);
        this.entry = entry;
        this.transformer = entryTransformer;
    }

    public final Object getKey() {
        return this.entry.getKey();
    }

    public final Object getValue() {
        o1_2 entryTransformer = this.transformer;
        Map.Entry entry = this.entry;
        return entryTransformer.n(entry.getKey(), entry.getValue());
    }
}
