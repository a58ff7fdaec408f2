/*
 * Action that, when run, reloads the files of the view it was given at construction.
 */
package calmelio;

final class CloseAction extends TimedAction2 {
    private final AbstractFileView target;

    public CloseAction(AbstractFileView target) {
        this.target = Preconditions
                .checkNotNull(target);
    }

    @Override
    public void run3() {
        target.reloadFiles();
    }
}
