/*
 * Measures wall-clock milliseconds since construction.
 */
package unnamed;

public final class Stopwatch {

    private long offset;

    public Stopwatch() {
        offset = System.currentTimeMillis();
    }

    public final long elapsed() {
        return System.currentTimeMillis() - offset;
    }
}
