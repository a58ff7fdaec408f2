/*
 * Timed task, built with a given delay and repeat flag, that calls syncState on its ComparePanel
 * on each execution.
 */
package calmelio;

class OwnerTreeTask extends TimedTask {
    final ComparePanel owner;

    OwnerTreeTask(ComparePanel diffOwner, int delay, boolean repeat) {
        super(delay, repeat);
        this.owner = diffOwner;
    }

    @Override
    protected void execute() {
        owner.syncState();
    }
}
