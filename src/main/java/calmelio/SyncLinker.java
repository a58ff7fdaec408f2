package calmelio;

import java.awt.dnd.DnDConstants;
import java.util.ArrayList;
import java.util.List;

/**
 * Links two sync tables so that rows can be dragged between them.
 */
final class SyncLinker {
  /**
   * Creates a link between the two tables so that items on each table can be drag-dropped onto the
   * other table.
   */
  public static void link(ItemModel left, ItemModel right) {
    Preconditions.checkNotNull(left);
    Preconditions.checkNotNull(right);
    // On runtimes older than Java 1.5 no drag-and-drop is installed at all.
    if (!JavaVersion.isJava15OrLater()) {
      return;
    }
    AcceptAllFilter filter = new AcceptAllFilter();

    // Install left-to-right transfer
    TableRowDragSupport.install(left.getTable(), DnDConstants.ACTION_MOVE, filter);
    // Drops on the left table move rows from right to left.
    ListTaskDispatcher.installIfEnabled(left.getTable(), new ListTransfer(left, right));

    // Install right-to-left transfer
    TableRowDragSupport.install(right.getTable(), DnDConstants.ACTION_MOVE, filter);
    RowDropHandler.installIfEnabled(right.getTable(), new CompositeListAdapter(right, left));
  }

  /**
   * Builds a new list with the same elements in the same order; an empty input gives an empty
   * list.
   */
  static List copyList(List input) {
    List result = new ArrayList(input.size());
    for (Object element : input) {
      result.add(element);
    }
    return result;
  }
}
