package calmelio;

/**
 * Column to display the primary name of a node.
 */
final class RevisionLabelColumn extends ColumnBase {

  public RevisionLabelColumn() {
    // The column header is fixed to this label.
    super("Revision 1");
  }

  protected String revisionLabel(NamedKeyNode node) {
    return node.getPrimaryName();
  }

  @Override
  protected String getText(Object value) {
    // Values must be NamedKeyNode instances, and their primary name is the cell text.
    return revisionLabel((NamedKeyNode) value);
  }
}
