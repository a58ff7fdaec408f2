package calmelio;

/**
 * Supplies the two documents of a comparison along with their line option sets and the left node list.
 */
public interface ChangeSource {
  OrderedNodeList getLeftHandler();

  Document2 getLeftSide();
  Document2 getRightSide();

  LineOptionSet getLeftModel();
  LineOptionSet getRightModel();
}
