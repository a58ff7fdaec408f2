/*
 * A checkable action that takes its initial check state from the reporter's enabled flag and
 * writes the check state back on each run.
 */
package calmelio;

public final class RefreshAction7 extends TimedAction2 {
    private final ScrollSyncListener reporter;

    public RefreshAction7(ScrollSyncListener reporter) {
        this.reporter = Preconditions.checkNotNull(reporter);

        setSelectable(true);
        setChecked(reporter.isEnabled());
    }

    @Override
    public void run3() {
        reporter.setEnabled(isChecked());
    }
}
