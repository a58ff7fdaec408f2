package calmelio;

/**
 * Progress listener that also accepts double values.
 */
public interface DoubleHandler extends ProgressListener {
    void accept(double d);
}
