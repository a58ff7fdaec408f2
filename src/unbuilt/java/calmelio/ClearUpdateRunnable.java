package calmelio;

/**
 * Removes target from the file cache and sets its context value to null.
 */
class ClearUpdateRunnable implements Runnable {
    final ChainedRunner owner;

    ClearUpdateRunnable(ChainedRunner chainedRunner) {
        owner = chainedRunner;
    }

    @Override
    public void run() {
        owner.context.getCache().getFiles().remove(owner.target);
        owner.context.put(owner.target, null);
    }
}
