/*
 * Base for actions driven by a tree-table selection. accept stores the selection, or clears it
 * when the selection reports itself active, and then recomputes the enabled state. run3 passes the
 * stored selection and the state read from it to the subclass. The state is read once, when the
 * selection is set, so performFor sees that snapshot.
 */
package calmelio;

public abstract class ContextAction extends TimedAction2 implements CrListener
{
    private TreeTableSelection selected;
    private FileEntry selectedExtra;

    protected abstract boolean isEnabledFor(final TreeTableSelection p0, final FileEntry p1);

    protected abstract void performFor(final TreeTableSelection p0, final FileEntry p1);

    protected ContextAction() {
        // Starts disabled until a selection arrives through accept.
        this.setEnabled(false);
    }

    @Override
    public final void accept(final TreeTableSelection treeTableSelection) {
        if (treeTableSelection.isActive()) {
            this.setSelection(null);
        }
        else {
            this.setSelection(treeTableSelection);
        }
        this.updateEnabled();
    }

    @Override
    public final void run3() {
        this.performFor(this.selected, this.selectedExtra);
    }

    public final void setSelection(final TreeTableSelection selected) {
        this.selected = selected;
        this.selectedExtra = ((selected != null) ? selected.getState() : null);
    }

    protected final void updateEnabled() {
        // When there is no selection, isEnabledFor is never called, so subclasses do not get a
        // null selection here.
        this.setEnabled(this.selected != null && this.isEnabledFor(this.selected, this.selectedExtra));
    }
}
