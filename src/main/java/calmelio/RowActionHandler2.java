package calmelio;

/**
 * Action that displays the revision page for a single source document.
 *
 */
public final class RowActionHandler2 extends ToggleModel
{
    public RowActionHandler2(final Controller context,
                             final ItemCallback itemCallback)
    {
        super(itemCallback);

        this.context = Checks.checkNotNull(context);
        // The filter accepts exactly the statuses enabled here, and isApplicable only passes
        // entries whose status it accepts.
        this.filter = new ConditionFilter();

        filter.setAdded();
        filter.setConflicted();
        filter.setUnknown();
        filter.setMissing();
        filter.setRemoved();
        filter.setMoved();
        filter.setCopied();
        filter.setIgnored();
    }

    /**
     * Checks whether the action can be performed on the selected row.
     *
     * @param selection The model for the current selection.
     * @param entry     The entry of the first row.
     *
     * @return {@code true} if the action can be performed,
     *         {@code false} otherwise.
     */
    @Override
    protected boolean isEnabledFor(final TreeTableSelection selection,
                                   final FileEntry entry)
    {
        // Disabled while the toggle is active and when there is no entry.
        if (entry == null || isActive())
            return false;
        else {
            final CvsDirectory info = entry.getWorkingCopy();

            // Requires a working copy that is either the very source revision object (identity
            // check) or modified.
            if (info == null)
                return false;
            else if (!(info == entry.getSourceDirectory())
                     && !info.isModified())
                return false;
            else
                return filter.accepts(entry.getStatus());
        }
    }

    /**
     * Executes the revision dialog.
     *
     * @param selection Model for the current selection.
     * @param entry     The current entry.
     */
    @Override
    protected void execute(final TreeTableSelection selection,
                           final FileEntry entry)
    {
        // The panel is created lazily once and then reused, so its state carries over between
        // invocations.
        if (panel == null)
            panel = new TabbedRevisionPanel(context.getContext());

        final Project project = entry.getProject();
        final LayoutSettings settings = project.getUiSettings();
        final ListSettings listSettings = settings.getActionSettings().getListRepositoryFilesSettings();

        // The panel is initialized from the list settings before the dialog opens. The settings
        // are written back only when the user confirms.
        panel.applyState(entry, listSettings, context);

        if (!DialogHelper.isDialogConfirmed(panel, context.getContext()))
            return;

        panel.saveState(listSettings);

        // The refresh mode is read after saveState, so the value the user just chose is the one
        // applied.
        final RefreshOption interval = listSettings.getRefreshMode();

        FileOperationTask.run(panel.getNavigator(), interval, entry,
                              context.getListenerRegistry());
    }

    private final Controller context;
    private final ConditionFilter filter;
    private TabbedRevisionPanel panel;
}
