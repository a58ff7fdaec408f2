/*
 * Shows the license page in a dialog and, only if the user confirms, queues the page's task on the
 * wizard's task runner.
 */
package calmelio;

public final class LicenseWizardPage extends TimedAction2 {
    private final Controller wizard;

    private ActionPanel4 licensePage;

    public LicenseWizardPage(Controller wizard) {
        Preconditions.checkNotNull(wizard);
        this.wizard = wizard;
    }

    @Override
    public void run3() {
        // The page is created once and reused, so later runs show the same instance.
        if (this.licensePage == null) {
            this.licensePage = new ActionPanel4(this.wizard);
        }
        if (!DialogHelper.isDialogConfirmed(this.licensePage, this.wizard
                .getContext())) {
            return;
        }
        this.wizard.getTaskRunner().addRunnable(
                this.licensePage.createTask());
    }
}
