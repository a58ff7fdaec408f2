package calmelio;

/**
 * Action for tagging files.
 */
public final class TagAction2 extends PatternDispatcher
{
    /**
     * Creates the action for tagging files.
     */
    public TagAction2(MessageSink options, DoubleHandler output)
    {
        super(options, output, ": Tagging ");
    }

    /*
     * @see PatternDispatcher#dispatch(String, DoubleHandler)
     */
    @Override
    protected void dispatch(String name, DoubleHandler out)
    {
        // Reports one adding-tag message for each name passed to dispatch.
        out.setMessage(TagStrings.getAddingTagMessage(name));
    }
}
