/*
 * Finishes the owner dialog only when RevisionDialog.matches accepts its processed files and
 * recursion setting; otherwise it does nothing.
 */
package calmelio;

class AutoRefreshTask extends TimedAction2 {
    final FinishableDialog owner;

    AutoRefreshTask(FinishableDialog n) {
        this.owner = n;
    }

    @Override
    public void run3() {
        if (!RevisionDialog.matches(this.owner.processedFiles, this.owner.isRecursive())) {
            return;
        }
        this.owner.finish();
    }
}
