package calmelio;

/**
 * Toggle whether the report shows unchanged files too; the file tree is rebuilt after a change.
 */
final class UnchangedFilesAction extends TimedAction2 {
    private final ContextProvider2 options;
    private final TreeTablePanel view;

    UnchangedFilesAction(ContextProvider2 options, TreeTablePanel view) {
        this.options = Preconditions.checkNotNull(options);
        this.view = Preconditions.checkNotNull(view);
        setSelectable(true);
        // The check mark starts from the stored option, so the menu and the option agree.
        setChecked(options.isActive());
    }

    @Override
    public void run3() {
        // The option is stored before the refresh so that the rebuilt tree reads the new value.
        options.setActive(isChecked());
        view.refresh();
    }
}
