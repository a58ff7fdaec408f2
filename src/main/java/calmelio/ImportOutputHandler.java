package calmelio;

/**
 * Output handler whose lines are matched by the prefix given to the super constructor.
 */
final class ImportOutputHandler extends PatternDispatcher {
    public ImportOutputHandler(MessageSink _eventBus, DoubleHandler _threadContext) {
        super(_eventBus, _threadContext, "server: Importing ");
    }

    @Override // calmelio.PatternDispatcher
    protected void dispatch(String text, DoubleHandler threadContext) {
        // The imported directory is shown as the progress message; other lines go on to the sink.
        threadContext.setMessage(ImportStrings.importingMessage(text));
    }
}
