/*
 * Returns a fixed value chosen by kind on each call. Kind 0 gives null, kinds 1 to 3 give three
 * distinct static values, and any other kind, negatives included, falls to the last one.
 * Preconditions uses kind 0 as its null supplier.
 */
package app.util;

import java.util.concurrent.Callable;

public final class ConstantSupplier implements Callable {

    public final int kind;

    public ConstantSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0:
                return null;
            case 1:
                return qc.a_2.a;
            case 2:
                return qc.b_2.a;
            case 3:
                return qc.c_2.a;
            default:
                return qc.d_2.a;
        }
    }

}
