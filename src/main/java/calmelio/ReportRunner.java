/*
 * Shows a file dialog to choose a project. If the dialog is confirmed, it puts the chosen project
 * at the front of the project list and opens it, using the UI setting that overrides opening in a
 * new window. runReport returns null when the dialog is not confirmed, and run3 stops there.
 */
package calmelio;

public final class ReportRunner extends TimedAction2 {
    public static Project runReport(final ProjectList filter,
            final GlobalSettings globalSettings,
            final SelectionHandler5 selectionHandler) {
        final FileOpenPanel dialog
                = new FileOpenPanel(filter, globalSettings, selectionHandler);
        if (!DialogHelper.isDialogConfirmed(dialog, selectionHandler)) {
            return null;
        }
        final Project result = dialog.getCurrentFile();
        filter.addProjectFirst(result);
        return result;
    }

    private final Controller context;

    public ReportRunner(final Controller context) {
        this.context = Preconditions.checkNotNull(context);
    }

    @Override
    public void run3() {
        Preconditions.checkNotNull(context);
        final ApplicationContext applicationContext = context.getApplicationContext();
        final GlobalSettings globalSettings = applicationContext.getSettings();
        final Project currentFile = runReport(applicationContext.getFilter(),
                globalSettings, context.getContext());
        if (currentFile == null) {
            return;
        }
        OpenOtherProjectAction.openProject(currentFile, context,
                globalSettings.getUiSettings().getOpenInNewWindowOverride());
    }
}
