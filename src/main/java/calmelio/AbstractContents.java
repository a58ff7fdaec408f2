package calmelio;

/**
 * Told by a command whether it succeeded: reports the end to the sink like its base, and
 * activates the contents it received only after a successful run.
 */
public abstract class AbstractContents extends TargetModeListener {

    protected AbstractContents(MessageSink sink) {
        super(sink);
    }

    @Override
    public void accept(boolean success) {
        // The end is reported to the sink before the contents are activated or deactivated.
        super.accept(success);
        setActive(success);
    }

    /**
     * Does nothing here; subclasses override it to react to the result.
     */
    public void setActive(boolean active) {
    }
}
