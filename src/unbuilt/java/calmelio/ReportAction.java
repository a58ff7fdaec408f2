package calmelio;

/**
 * Generates and displays information about the local file.
 */
public final class ReportAction extends EnabledOnSelectionAction {
  /**
   * Registers itself with the selection it acts on.
   */
  public ReportAction(final Selection target,
    final LocalFileActions actions,
    final SelectionHandler5 handler) {
    super(target);
    this.actions = Preconditions.checkNotNull(actions);
    this.handler = Preconditions.checkNotNull(handler);
    target.addAction(this);
  }

  protected boolean canRunOn(Selection hierarchy) {
    return hierarchy.hasSelection();
  }

  protected void runOn(Selection hierarchy) {
    // When the summary is null, no dialog is shown.
    final String report = actions.summarizeLocalFiles(hierarchy.getFiles());
    if (report != null) {
      DialogHelper.showInfoDialogQuiet(getTitle(), report, null, handler);
    }
  }


  @Override
  protected void doExecute(Validatable2 node) {
    runOn((Selection) node);
  }


  @Override
  protected boolean isExecutable(Validatable2 node) {
    return canRunOn((Selection) node);
  }

  private final LocalFileActions actions;

  private final SelectionHandler5 handler;
}
