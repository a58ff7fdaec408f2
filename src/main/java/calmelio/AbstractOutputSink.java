/*
 * Routes each line to handleOutput or handleError, optionally passing it first through one
 * LineAccumulator kept for the sink's lifetime.
 */
package calmelio;

public abstract class AbstractOutputSink implements LineListener {
    
    private final LineAccumulator filter;

    protected abstract void handleOutput(String line);

    protected abstract void handleError(String line);

    protected AbstractOutputSink() {
        filter = new LineAccumulator();
    }

    @Override
    public final void setOptions(String line, boolean err, boolean dispatch) {
        if (dispatch) { line = filter.feed(line); }
        // A null line, whether passed in or returned by feed, reaches neither handler.
        if (line == null) { return; }
        if (err) { handleError(line); } else { handleOutput(line); }
    }
    
}
