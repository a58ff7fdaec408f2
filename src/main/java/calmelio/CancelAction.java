package calmelio;

/**
 * The cancel button's action of a progress panel: asks the running job to stop.
 */
final class CancelAction extends TimedAction2 {
    private final ProgressPanel owner;

    CancelAction(ProgressPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run3() {
        // This only sets the flag. The job must check it and stop by itself.
        owner.setCancelled(true);
    }
}
