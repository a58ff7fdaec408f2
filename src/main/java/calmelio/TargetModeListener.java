/*
 * Turns a success flag into the finished or aborted text from CloseMessages and sends it to the
 * message sink given at construction.
 */
package calmelio;

public class TargetModeListener implements BooleanCallback {
    private final MessageSink target;

    public TargetModeListener(MessageSink target) {
        Preconditions.checkNotNull(target);
        this.target = target;
    }

    @Override
    public void accept(boolean succes) {
        if (succes) {
            target.accept(CloseMessages.getFinishedText());
        } else {
            target.accept(CloseMessages.getAbortedText());
        }
    }
}
