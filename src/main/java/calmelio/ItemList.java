package calmelio;

import java.util.List;

/**
 * A list of <code>NamedValue</code>s.
 */
public interface ItemList extends NamedValue {

  /**
   * @return the name of this entry, also its label.
   */
  String getName();

  /**
   * @return the entry that holds this one, also its value; null for a root.
   */
  ItemList getParent();

  @Override
  default String getLabel() {
    return getName();
  }

  @Override
  default Object getValue() {
    return getParent();
  }

  /**
   * @return the children of this entry.
   */
  List getChildren();
  
  /**
   * @return the items contained by this entry.
   */
  List getItems();
}
