package calmelio;

/** Toggle that shows or hides unchanged files in the file table. */
public final class ToggleFilterAction extends AbstractSelectionAction {
    public ToggleFilterAction(FileTreePanel panel) {
        super(panel);
    }

    @Override
    protected boolean isEnabledFor(ViewFilterOptions options) {
        // The toggle shows as selected while unchanged files are visible. applyTo writes the new
        // state back.
        return options.getViewUnchangedFiles();
    }

    @Override
    protected void applyTo(ViewFilterOptions options, FileTreePanel panel, boolean shown) {
        options.setViewUnchangedFiles(shown);
    }
}
