package calmelio;

import java.util.List;

/**
 * A list of <code>NamedValue</code>s.
 */
public interface ItemList extends NamedValue {

  /**
   * @return the children of this entry.
   */
  List getChildren();
  
  /**
   * @return the items contained by this entry.
   */
  List getItems();
}
