package calmelio;

import java.util.List;

/**
 * A node of the tag browser tree: its child nodes (the branches) and its items (the tags).
 */
interface NodeContainer {

    List getChildNodes();

    List getItems();
}
