package calmelio;

import java.util.List;

/**
 * A named entry with its location, tag and items, which may be disabled.
 */
interface EntryDescriptor {

  String getName();

  String getLocation();

  String getTag();

  /**
   * The list is raw; its element type is not fixed here.
   */
  List getItems();

  boolean isEnabled();
}
