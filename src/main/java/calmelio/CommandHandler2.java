/*
 * Listener added to a Controller's listener registry. When triggered, it reloads the workspace and
 * collects its file comparisons, then either reports that nothing changed or hands a change-report
 * dialog to EdtUtils.runOnEdt. register is the only way to create it, because the constructor is
 * private. When pendingResult is set, it is reset to an empty list titled with the workspace name
 * whenever there is nothing to show.
 */
package calmelio;

import java.util.Collections;
import java.util.Iterator;

public final class CommandHandler2 implements Action3 {

  public static void register(
    Workspace oxContext,
    Controller projectContext,
    Describer legacyAnchor)
  {
    projectContext.getListenerRegistry().addListener(new CommandHandler2(
      oxContext, projectContext, legacyAnchor));
  }

  final Workspace context;
  final Controller session;
  final Describer callback;
  /**
   * Package-private; this class only reads pendingResult, in reportEmpty, and never assigns it.
   */
  MainWindow pendingResult;
  ManagedFrame resultHandler;

  private CommandHandler2
    (Workspace oxContext, Controller projectContext, Describer legacyAnchor)
  {
    this.context = Checks.checkNotNull(oxContext);
    this.session = Checks.checkNotNull(projectContext);
    this.callback = Checks.checkNotNull(legacyAnchor);
  }

  /**
   * Returns true only when a dialog was handed off. reload runs before context.test, and the root
   * is read after both.
   */
  @Override
  public boolean test(
    DoubleHandler selectionEvent,
    Job messageQueue,
    ExecutionContext propertyBinder)
    throws CancelException
  {
    context.reload();
    context.test(selectionEvent, messageQueue, propertyBinder);

    ComponentRegistry blockHandler = context.getRoot();
    // A null root means there is nothing to compare: the pending view is cleared and no dialog is
    // shown.
    if (blockHandler == null) {
      reportEmpty();
      return false;
    }

    ItemList3 results = ItemList3.of(
      blockHandler.getAll(), session.getContext());
    // The info dialog appears only when every comparison is unchanged and not dirty.
    if (!hasPendingChanges(results)) {
      DialogHelper.showInfoDialogQuiet(
        ChangeReportText2.title(),
        ChangeReportText2.noChangesMessage(),
        null,
        session.getContext());
      reportEmpty();
      return false;
    }

    GlobalSettings globalSettings = session.getApplicationContext().getSettings();
    // The dialog takes its text components and report settings from the global settings, and its
    // directory root from the lister's root file.
    ServiceContext serviceContext = new ServiceContext(
      globalSettings.getGlobalTextComponent(),
      globalSettings.getDefaultTextView(),
      globalSettings.getActionSettings().getChangeReportSettings(),
      new DirectoryRoot(session.getLister().getRoot().getRootFile())
    );

    EdtUtils.runOnEdt(new DialogOpener2(
      this, serviceContext, globalSettings, results));
          
    // True is returned once the opener has been passed to runOnEdt, whether or not the dialog is
    // showing yet.
    return true;
  }

  private void reportEmpty() {
    if (pendingResult == null) {
      return;
    }

    pendingResult.setTitleAndModel(
      ItemList3.of(Collections.emptyList(), session.getContext()),
      context.getName());
  }

  /**
   * A comparison counts as pending when its result is not UNCHANGED or when it is dirty; an empty
   * list has none. Each item is cast to FileComparison.
   */
  private static boolean hasPendingChanges(ItemList3 results) {
    for (Iterator iter = results.getItems()
                             .iterator(); iter.hasNext();)
    {
      FileComparison result = (FileComparison) iter.next();
      if (result.getResult() != ComparisonState.UNCHANGED) {
        return true;
      }
      if (result.isDirty()) {
        return true;
      }
    }
    return false;
  }

}
