package calmelio;

/**
 * Result callback of a command run that remembers whether the run succeeded, and reports the
 * outcome to the sink like {@link TargetModeListener}.
 */
final class ErrorTracker extends TargetModeListener {
    boolean success;

    ErrorTracker(MessageSink sink) {
        super(sink);
    }

    @Override
    public void accept(boolean result) {
        // Recorded before the sink is told, so anything reacting to the report already sees the
        // result.
        success = result;
        super.accept(result);
    }
}
