/*
 * Error text handed to this forwarding writer is split at a fixed pattern. The text after the
 * pattern goes to the subclass's dispatch together with the handler; text without the pattern goes
 * to passThrough.
 */
package calmelio;

/**
 * Dispatches the text following a pattern to a handler; text without the
 * pattern is passed on unchanged.
 */
public abstract class PatternDispatcher
    extends ForwardingWriter
{
    private final String pattern;
    private final DoubleHandler handler;

    protected abstract void dispatch(String text, DoubleHandler target);

    protected PatternDispatcher(MessageSink sink,
        DoubleHandler target, String prefix)
    {
        super(sink);
        pattern = Preconditions.checkNotNull(prefix);
        handler = Preconditions.checkNotNull(target);
    }

    @Override
    protected final void handleError(String text)
    {
        String line = TextUtils.substringAfter(text, pattern);
        // A null result here means the pattern was absent, and only then is the whole text passed
        // on.
        if (line == null) {
            passThrough(text);
            return;
        }
        dispatch(line, handler);
    }

    /**
     * By default it forwards to the parent's handleError; subclasses can override it to change the
     * fallback.
     */
    protected void passThrough(String text)
    {
        super.handleError(text);
    }
}
