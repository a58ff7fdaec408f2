package calmelio;

/**
 * Action for tagging files.
 */
public final class TagAction2 extends PatternDispatcher
{
    /**
     * Creates the action for tagging files.
     */
    public TagAction2(MessageSink options, MessageSink2 output)
    {
        super(options, output, ": Tagging ");
    }

    /*
     * @see PatternDispatcher#dispatch(String, MessageSink2)
     */
    @Override
    protected void dispatch(String name, MessageSink2 out)
    {
        // Reports one adding-tag message for each name passed to dispatch.
        out.accept(TagStrings.getAddingTagMessage(name));
    }
}
