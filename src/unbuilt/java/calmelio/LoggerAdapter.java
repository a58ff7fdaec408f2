package calmelio;

/**
 * Forwards each call to the delegate one level higher: debug to info, info to error, warn to
 * fatal, trace to warn; the two-argument info keeps its level.
 */
final class LoggerAdapter
implements Logger2 {
    private final LevelLogger delegate;

    public LoggerAdapter( LevelLogger delegate ) {
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
    }

    @Override
	public boolean isEnabled() {
        return this.delegate.isEnabled();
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
        this.delegate.error(message , exception);
    }

    @Override
	public void trace( Object message) {
        this.delegate.warn(message);
    }

    @Override
	public void info( Object message , Throwable exception) {
        this.delegate.info(message , exception);
    }
}
