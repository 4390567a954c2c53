// Stand-in for appcompat's CascadingMenuPopup hover Runnable under the shrinker's name a6.w2_2. Only the copy of
// the popup's internals in TaggedAdapter posts it, and the real appcompat never calls that copy, so it does nothing.
package a6;

public final class w2_2 implements Runnable {
    public w2_2(Object listener, Object nextMenuInfo, Object item, Object menu, int kind) {
    }

    @Override
    public void run() {
    }
}
