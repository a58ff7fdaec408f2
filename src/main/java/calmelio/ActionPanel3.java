/*
 * Shows a branch and tag browser form built around an ActionPanel2, whose component becomes the
 * form body. install checks both arguments and starts the form through the TaskLauncher. When a
 * filtered directory arrives through handle, the inner panel gets it first and then the dialog is
 * shown for the stored context.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;

final class ActionPanel3 extends FormPanel implements ResultListener3
{
  public static void install(final TaskLauncher launcher, final SelectionHandler5 context)
  {
    Preconditions.checkNotNull(launcher);
    Preconditions.checkNotNull(context);
    launcher.runWithOptionalWait(new ActionPanel3(launcher, context), context, false);
  }

  private final ActionPanel2 actionPanel;
  private final SelectionHandler5 context;

  private ActionPanel3(final TaskLauncher launcher, final SelectionHandler5 context)
  {
    actionPanel = new ActionPanel2(launcher, context);
    // The browser's filter menu offers each of the filters.
    actionPanel.addListener(BranchFilter.BRANCHES_ONLY);
    actionPanel.addListener(BranchFilter.TAGS_ONLY);
    actionPanel.addListener(BranchFilter.BRANCHES_AND_TAGS);
    this.context = context;
    setTitle(TagBrowserStrings.getTitle());
    initialize();
  }

  @Override
  protected JComponent createPanel()
  {
    return actionPanel.createComponent();
  }

  @Override
  protected JButton createButton(final ToolbarBuilder2 toolBar)
  {
    // The only toolbar button is a Close action with index 0, marked as the primary confirmation.
    return toolBar.createButton(new IndexedAction(this, MessageText.getClose(), 0), ConfirmationKind.PRIMARY);
  }

  @Override
  public void handle(RevisionNode2 filteredDirectory)
  {
    // The directory is added before the dialog is shown, so the panel already holds it when it
    // appears.
    actionPanel.addFilter(filteredDirectory);
    DialogHelper.isDialogConfirmed(this, context);
  }
}
