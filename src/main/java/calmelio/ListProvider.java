package calmelio;

import java.util.List;

/**
 * Lists the children of a tree node.
 */
public interface ListProvider {

  /**
   * The children of parent as a raw list; callers cast the elements.
   */
  List listOf(Object parent);
}
