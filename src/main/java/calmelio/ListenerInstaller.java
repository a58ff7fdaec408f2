/*
 * Enables drag-and-drop reordering of rows in an ItemModel's table, doing nothing on Java versions
 * before 1.5; the host must not be null.
 */
package calmelio;

public final class ListenerInstaller {
  public static void install(final ItemModel host) {
    Preconditions.checkNotNull(host);

    if (!JavaVersion.isJava15OrLater()) {
      return;
    }

    final AutoScrollTable table = host.getTable();

    TableRowDragSupport.install(table, 2, new AlwaysValidValidator());
    // Rows are reordered within the host's own list.
    RowDropHandler.installIfEnabled(table, new CompositeListAdapter(host, host));
  }
}
