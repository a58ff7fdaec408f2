package calmelio;

@SuppressWarnings({"ClassWithoutLogger"})
final class UpdateProgressListener extends ProgressMessageFilter {
    UpdateProgressListener(MessageSink keeper, LineListener lineListener) {
        // Handles only lines containing ": Updating ", and then discards them.
        super(keeper, lineListener, ": Updating ");
    }

    @Override
    protected void handleMessage(String s, LineListener lineListener) {}
}
