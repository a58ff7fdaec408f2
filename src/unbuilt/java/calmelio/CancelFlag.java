package calmelio;

/**
 * Once cancelled, every later run throws AbortException; there is no way to reset it.
 */
class CancelFlag implements CancellableAction {
    private boolean cancelled;

    CancelFlag() {
    }

    @Override
    public void run() throws AbortException {
        if (this.cancelled) {
            throw new AbortException();
        }
    }

    public void cancel() {
        this.cancelled = true;
    }
}
