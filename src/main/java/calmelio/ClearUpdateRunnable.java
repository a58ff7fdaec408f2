package calmelio;

/**
 * Puts the checked-out project first in the project list and opens it (like ClearUpdateTask after an import).
 */
class ClearUpdateRunnable implements Runnable {
    final ChainedRunner owner;

    ClearUpdateRunnable(ChainedRunner chainedRunner) {
        owner = chainedRunner;
    }

    @Override
    public void run() {
        owner.context.getApplicationContext().getFilter().addProjectFirst(owner.target);
        OpenOtherProjectAction.openProject(owner.target, owner.context, null);
    }
}
