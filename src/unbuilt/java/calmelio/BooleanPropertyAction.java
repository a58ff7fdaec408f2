package calmelio;

public final class BooleanPropertyAction extends AbstractSelectionAction {
    public BooleanPropertyAction(FileTreePanel panel) {
        super(panel);
    }

    @Override
    protected void applyTo(ToggleTarget target, FileTreePanel panel, boolean value) {
        target.setChecked(value);
    }

    @Override
    protected boolean isEnabledFor(ToggleTarget target) {
        return target.isChecked();
    }
}
