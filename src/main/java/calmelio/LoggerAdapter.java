/*
 * Wraps another logger and re-levels each call before passing it on; the level mapping is given in
 * the class comment.
 */
package calmelio;

/**
 * Forwards each call to the delegate one level higher: debug to info, info to error, warn to
 * fatal, trace to warn; error and fatal go to fatal; the two-argument info keeps its level.
 */
final class LoggerAdapter
implements Logger2 {
    private final Logger2 delegate;

    public LoggerAdapter( Logger2 delegate ) {
        // A null delegate is rejected at construction, so no forwarding call needs its own null
        // check.
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
    }

    @Override
	public boolean isDebugEnabled() {
        return this.delegate.isDebugEnabled();
    }

    @Override
	public boolean isTraceEnabled() {
        // Answers with the warn flag because trace messages are sent to warn.
        return this.delegate.isWarnEnabled();
    }

    @Override
	public boolean isWarnEnabled() {
        return this.delegate.isWarnEnabled();
    }

    @Override
	public void debug( Object message) {
        this.delegate.info(message);
    }

    @Override
	public void info( Object message) {
        this.delegate.error(message);
    }

    @Override
	public void warn( Object message) {
        this.delegate.fatal(message);
    }

    @Override
	public void debug( Object message , Throwable exception) {
        this.delegate.info(message , exception);
    }

    @Override
	public void trace( Object message) {
        this.delegate.warn(message);
    }

    @Override
	public void info( Object message , Throwable exception) {
        // Unlike the one-argument info, this overload keeps the info level.
        this.delegate.info(message , exception);
    }

    @Override
	public void trace( Object message , Throwable exception) {
        this.delegate.warn(message , exception);
    }

    @Override
	public void warn( Object message , Throwable exception) {
        this.delegate.fatal(message , exception);
    }

    @Override
	public void error( Object message) {
        this.delegate.fatal(message);
    }

    @Override
	public void error( Object message , Throwable exception) {
        this.delegate.fatal(message , exception);
    }

    @Override
	public void fatal( Object message) {
        this.delegate.fatal(message);
    }

    @Override
	public void fatal( Object message , Throwable exception) {
        this.delegate.fatal(message , exception);
    }
}
