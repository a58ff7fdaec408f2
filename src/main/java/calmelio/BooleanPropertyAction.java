package calmelio;

/**
 * Toggles the view-recursive option on a filter target and mirrors the same value into the panel's
 * auto-expand setting.
 */
public final class BooleanPropertyAction extends AbstractSelectionAction {
    public BooleanPropertyAction(FileTreePanel panel) {
        super(panel);
    }

    @Override
    protected void applyTo(ViewFilterOptions target, FileTreePanel panel, boolean value) {
        target.setViewRecursive(value);
        panel.setAutoExpand(value);
    }

    @Override
    protected boolean isEnabledFor(ViewFilterOptions target) {
        // The enabled state is read back from the target's recursive flag, so it follows the value
        // that applyTo last stored.
        return target.getViewRecursive();
    }
}
