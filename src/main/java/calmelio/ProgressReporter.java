package calmelio;

/**
 * Progress that passes the clamped progress value to a {@link DoubleHandler}.
 */
final class ProgressReporter implements ProgressCallback {

    public ProgressReporter(DoubleHandler sink) {
        this.sink = Preconditions.checkNotNull(sink);
    }

    private final DoubleHandler sink;

    //
    // From ProgressCallback
    //

    @Override
    public void update(double progress) {
        // Values are clamped to the range 0 to 1, so 1.3 reaches the sink as 1.0 and -0.2 as 0.0.
        progress = RangeUtils.clampDouble(0.0, progress, 1);
        sink.accept(progress);
    }

}
