/*
 * Supplies a single item and a list of items.
 */
package calmelio;

import java.util.List;

public interface ItemSource
{
  Object getItem();
  List getItems();
}
