/*
 * Applies a wrapped mapper in one of three ways chosen by mode, and also serves as a two-argument
 * consumer that fills a map keyed by the mapper's result. Mode 1 wraps a mapper-returned Iterable.
 * Mode 2 builds a chain from a mapper-returned source that falls back to the input item when
 * empty. Any other mode zips a list of sources with the mapper.
 */
package app.util;

import a6.l1;

import hc.m2_2;
import hc.m4_2;

import java.util.List;
import java.util.Map;

import vb.l_2;
import vb.p_2;

import zb.n_2;

public final class MultiModeMapper implements zb.b_2, n_2 {

    public final int mode;
    public final n_2 mapper;

    public MultiModeMapper(n_2 mapper, int mode) {
        this.mode = mode;
        this.mapper = mapper;
    }

    @Override
    public Object apply(Object item) {
        Object mapped;
        Iterable zipIterable;
        switch (this.mode) {
            case 1:
                mapped = this.mapper.apply(item);
                // A null result is rejected before the cast, so it fails here with a clear message
                // instead of later inside the wrapper.
                Preconditions.requireNonNull(mapped, "The mapper returned a null Iterable");
                zipIterable = (Iterable) mapped;
                return new m2_2(1, zipIterable);
            case 2:
                mapped = this.mapper.apply(item);
                Preconditions.requireNonNull(mapped, "The itemDelay returned a null ObservableSource");
                p_2 source = (p_2) mapped;
                // defaultIfEmpty(item) makes the original item the result when the chain built
                // from the source yields nothing.
                return new m4_2(source, 1L, 2).map(new l1(2, item)).defaultIfEmpty(item);
            default:
                // Any mode other than 1 or 2 lands here. The item must be a List, the mapper
                // combines its elements, errors are not delayed (false), and the shared default
                // buffer size is used.
                int bufferSize = l_2.bufferSize();
                return l_2.zipIterable((List) item, this.mapper, false, bufferSize);
        }
    }

    /**
     * Keys come from the mapper, so an item whose key is already present replaces the earlier one
     * in the map.
     */
    @Override
    public void accept(Object target, Object item) {
        ((Map) target).put(mapper.apply(item), item);
    }

}
