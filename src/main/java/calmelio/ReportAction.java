/*
 * Action enabled while the file table controller has a selection. Running it asks the local file
 * actions for a summary of the selected files and shows that summary in an info dialog, with no
 * dialog when the summary is null. The generic hooks cast their node to the controller, and the
 * constructor registers the action through addAndInvoke.
 */
package calmelio;

/**
 * Generates and displays information about the local file.
 */
public final class ReportAction extends EnabledOnSelectionAction {
  public ReportAction(final FileTableController target,
    final LocalFileActions actions,
    final SelectionHandler5 handler) {
    super(target);
    this.actions = Preconditions.checkNotNull(actions);
    this.handler = Preconditions.checkNotNull(handler);
    target.addAndInvoke(this);
  }

  protected boolean canRunOn(FileTableController hierarchy) {
    return hierarchy.hasSelection();
  }

  protected void runOn(FileTableController hierarchy) {
    final String report = actions.summarizeLocalFiles(hierarchy.getFiles());
    if (report != null) {
      DialogHelper.showInfoDialogQuiet(getName2(), report, null, handler);
    }
  }


  @Override
  protected void doExecute(Validatable2 node) {
    runOn((FileTableController) node);
  }


  @Override
  protected boolean isExecutable(Validatable2 node) {
    return canRunOn((FileTableController) node);
  }

  private final LocalFileActions actions;

  private final SelectionHandler5 handler;
}
