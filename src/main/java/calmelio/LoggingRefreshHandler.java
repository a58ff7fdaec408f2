/*
 * Follows the progress of a logging command: lines matching ": Logging " set a "Refreshing
 * meta-information" message on the monitor, and other output goes through passThrough. Right after
 * the first match, lines of the form "<name>: warning: no revision `…" are dropped. The first
 * other line passed through ends that filtering for good.
 */
package calmelio;

final class LoggingRefreshHandler extends PatternDispatcher
{
    /**
     * Null until the first dispatch, TRUE while warnings may still be dropped, FALSE after any
     * other line.
     */
    private Boolean sawWarning;

    public LoggingRefreshHandler(MessageSink messageSink, DoubleHandler monitor)
    {
        super(messageSink, monitor, ": Logging ");
    }

    @Override
    protected void dispatch(String location, DoubleHandler monitor)
    {
        // Set only from null, so a later dispatch doesn't restart the filtering once it has ended.
        if (this.sawWarning == null)
        {
            this.sawWarning = Boolean.TRUE;
        }

        monitor.setMessage(MessageFormatter.format("Refreshing meta-information from {0}", location));
    }

    @Override
    protected void handleOutput(String text)
    {
    }

    @Override
    protected void passThrough(String text)
    {
        int separatorIndex = text.indexOf(':');
        // For "a: warning: no revision `…" the colon is at index 1, so the prefix is matched from
        // index 2, where its leading space must appear.
        if ((separatorIndex >= 0) && (this.sawWarning == Boolean.TRUE) && startsWithAt(text, separatorIndex + 1, " warning: no revision `"))
        {
            return;
        }

        // Any line not dropped ends the filtering permanently before being passed on.
        this.sawWarning = Boolean.FALSE;
        super.passThrough(text);
    }

    private static boolean startsWithAt(String text, int offset, String prefix)
    {
        // A text too short for the prefix at that offset can't match and is never indexed past its
        // end.
        if ((text.length() - offset) < prefix.length())
        {
            return false;
        }

        int next = offset;
        for (int i = 0, l = prefix.length(); i < l; i++)
        {
            if (text.charAt(next++) != prefix.charAt(i))
            {
                return false;
            }
        }

        return true;
    }
}
