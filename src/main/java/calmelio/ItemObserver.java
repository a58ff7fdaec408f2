/*
 * Callback notified when a table model item is added or removed.
 */
package calmelio;

public interface ItemObserver
{

  void itemAdded( RowCountTableModel item );

  void itemRemoved( RowCountTableModel item );

}
