package calmelio;

/**
 * Output handler whose lines are matched by the prefix given to the super constructor.
 */
final class ImportOutputHandler extends OutputHandlerBase {
    public ImportOutputHandler(MessageSink _eventBus, Output _threadContext) {
        super(_eventBus, _threadContext, "server: Importing ");
    }

    @Override // calmelio.OutputHandlerBase
    protected void writeOutput(String text, Output threadContext) {
        // Each line is parsed before it is written to the thread's output.
        threadContext.write(LineParser.parse(text));
    }
}
