/*
 * Measures milliseconds of wall-clock time since construction; it starts when created and has no
 * reset.
 */
package calmelio;

public final class Stopwatch {
    private final long startTime;

    public Stopwatch() {
        this.startTime = System.currentTimeMillis();
    }

    public long elapsedMillis() {
        return System.currentTimeMillis() - this.startTime;
    }
}
