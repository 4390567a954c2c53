/*
 * Plain mutable holder of two longs, an int count and a double ratio, with no behaviour.
 */
package app.timing;

public final class TimingSample {

    public long startMillis;
    public long endMillis;
    public int count;
    public double ratio;

    public TimingSample() {
    }
}
