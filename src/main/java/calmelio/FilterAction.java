/*
 * Action that asks the user for a pattern and deselects, in the content table, each item of the
 * selection binding whose name matches it. The dialog panel is built once in the constructor and
 * reused on every run. Cancelling the dialog leaves the table selection unchanged.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FilterAction extends GuardedAction {

  private final SelectionBinding source;
  private final FileSourcePanel filter;
  private final AutoScrollTable target;
  private final SelectionHandler5 context;

  public FilterAction(
      Controller controller, SelectionBinding source, FileTreePanel contentTable) {
    Preconditions.checkNotNull(controller);
    Preconditions.checkNotNull(source);
    Preconditions.checkNotNull(contentTable);

    context = controller.getContext();
    this.source = source;
    target = contentTable.getTable();

    filter =
        new FileSourcePanel(
            FileSelectStrings.getDeselectDialogTitle(),
            FileSelectStrings.getDeselectPrompt(),
            context);
  }

  @Override
  protected void performAction() {
    if (!DialogHelper.isDialogConfirmed(filter, context)) {
      return;
    }

    PatternMatcher2 matcher = filter.createSource();
    // Matches are gathered first and then deselected in a single call.
    List selections = new ArrayList();
    Iterator items = source.getItems().iterator();
    while (items.hasNext()) {
      Entry value = (Entry) items.next();
      if (matcher.matches(value.getName())) {
        selections.add(value);
      }
    }
    TableSelections.deselectObjects(target, selections);
  }
}
