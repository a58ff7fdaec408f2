package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Asks for a pattern and adds every file shown in the file table whose name matches it to the
 * selection. A cancelled dialog changes nothing. The counterpart of FilterAction.
 */
public final class VisibleEntryCollector extends GuardedAction {

  private final FileSourcePanel filter;
  private final AutoScrollTable target;
  private final SelectionHandler5 context;

  public VisibleEntryCollector(
      Controller controller, SelectionBinding source, FileTreePanel contentTable) {
    Preconditions.checkNotNull(controller);
    // The source is checked but not kept.
    Preconditions.checkNotNull(source);
    Preconditions.checkNotNull(contentTable);

    context = controller.getContext();
    target = contentTable.getTable();
    filter = new FileSourcePanel(
        FileSelectStrings.getSelectDialogTitle(),
        FileSelectStrings.getSelectPrompt(),
        context);
  }

  @Override
  protected void performAction() {
    if (!DialogHelper.isDialogConfirmed(filter, context)) {
      return;
    }

    // The matcher is built only after confirmation, so it uses the pattern just entered.
    PatternMatcher2 matcher = filter.createSource();
    List selections = new ArrayList();
    // Only rows visible in the table are tried.
    for (Iterator items = TableSelections.visibleObjects(target).iterator(); items.hasNext();) {
      Object value = items.next();
      // Rows that are not Entry objects are skipped; the pattern is matched against getName()
      // only.
      if (value instanceof Entry && matcher.matches(((Entry) value).getName())) {
        selections.add(value);
      }
    }
    // Adds to the selection; nothing is deselected.
    TableSelections.addSelection(target, selections);
  }
}
