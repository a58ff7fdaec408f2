/*
 * Maps progress onto a sub-range before forwarding it to a delegate callback.
 */
package calmelio;

public final class ScaledProgress implements ProgressCallback {
    private final ProgressCallback delegate;
    private final double start;
    private final double end;

    public ScaledProgress(ProgressCallback delegate, double startPercentage, double endPercentage) {
    	Checks.notNull(delegate);
    	this.delegate = delegate;
        this.start = startPercentage;
        this.end = endPercentage;
    }

    @Override
    public void update(double percentage) {
    	// Linear interpolation: with start 20 and end 60, input 0.5 forwards 40, input 0 forwards
    	// start and input 1 forwards end.
    	double progressValue = (1 - percentage) * start + percentage * end;
        delegate.update(progressValue);
    }
}
