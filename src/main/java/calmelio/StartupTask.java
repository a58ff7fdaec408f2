package calmelio;

/**
 * The Rescan button of the import wizard's file types page: detects the file modes again.
 */
final class StartupTask extends TimedAction2 {

    final CvsIgnorePanel owner;

    StartupTask(CvsIgnorePanel owner) {
        this.owner = owner;
        setName(ImportStrings.rescanLabel());
    }

    @Override
    public void run3() {
        owner.controller.refresh();
    }
}
