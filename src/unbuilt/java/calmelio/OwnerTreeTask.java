package calmelio;

/**
 * Timed task that makes the owner apply its changes.
 */
class OwnerTreeTask extends TimedTask {
    final DiffOwner owner;

    OwnerTreeTask(DiffOwner diffOwner, int delay, boolean repeat) {
        super(delay, repeat);
        this.owner = diffOwner;
    }

    @Override
    protected void execute() {
        owner.applyChanges();
    }
}
