/*
 * Replaces the file table's selection with the visible rows that are Entry objects in one of four
 * committable states. Rows of any other type or state end up unselected.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Selects every file shown in the file table that a commit would send: modified, added, removed
 * and solved-conflict files.
 */
public final class CommittableSelectAction extends GuardedAction {

  private final AutoScrollTable target;

  /**
   * The source and license are only null-checked and not kept; only the content panel's table is
   * stored.
   */
  public CommittableSelectAction(SelectionBinding source, FileTreePanel contentTable, LicenseInfo license) {
    Preconditions.checkNotNull(source);
    Preconditions.checkNotNull(contentTable);
    Preconditions.checkNotNull(license);
    target = contentTable.getTable();
  }

  @Override
  protected void performAction() {
    List selections = new ArrayList();
    for (Iterator items = TableSelections.visibleObjects(target).iterator(); items.hasNext();) {
      Object value = items.next();
      if (value instanceof Entry && isCommittable(((Entry) value).getState())) {
        selections.add(value);
      }
    }
    // The rows are handed over in visible order; when no row qualifies, the list is empty.
    TableSelections.setSelection(target, selections);
  }

  /**
   * Conflicted, unchanged and any other states give false, and so does a null state.
   */
  private static boolean isCommittable(ChangeType4 state) {
    return state == ChangeType4.MODIFIED || state == ChangeType4.ADDED
        || state == ChangeType4.REMOVED || state == ChangeType4.SOLVED_CONFLICT;
  }
}
