package calmelio;

/**
 * A timed task that loads the ignore panel's controller, using the default category.
 */
final class StartupTask extends TimedAction2 {

    final CvsIgnorePanel owner;

    StartupTask(CvsIgnorePanel owner) {
        this.owner = owner;
        setCategory(Categories.getDefault());
    }

    @Override
    public void run3() {
        owner.controller.load();
    }
}
