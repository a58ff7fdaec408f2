package calmelio;

/**
 * Once cancelled, every later run throws CancelledException; there is no way to reset it.
 */
class CancelFlag implements CancellableAction {
    private boolean cancelled;

    CancelFlag() {
    }

    @Override
    public void run() throws CancelledException {
        if (this.cancelled) {
            throw new CancelledException();
        }
    }

    public void cancel() {
        this.cancelled = true;
    }
}
