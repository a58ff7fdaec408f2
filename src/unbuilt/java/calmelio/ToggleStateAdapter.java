package calmelio;

/**
 * applyTo sets a target's selected state to the given value; isEnabledFor is true only for a
 * target that is already selected.
 */
public final class ToggleStateAdapter extends AbstractSelectionAction {
    public ToggleStateAdapter(FileTreePanel panel) {
        super(panel);
    }

    @Override
    protected void applyTo(SelectionTarget target, FileTreePanel panel, boolean state) {
        target.setSelected(state);
    }

    @Override
    protected boolean isEnabledFor(SelectionTarget target) {
        return target.isSelected();
    }
}
