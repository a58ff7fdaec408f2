/*
 * Name column that shows each RevisionRange item by its name; any other item type throws
 * ClassCastException.
 */
package calmelio;

final class ListItemNameFormat extends ColumnBase {
  public ListItemNameFormat() {
    super(ColumnNames.nameColumn());
  }

  protected String nameOf(RevisionRange revisionRange) {
    return revisionRange.getName();
  }

  @Override
  protected String getText(Object item) {
    RevisionRange revisionRange = (RevisionRange)item;
    return nameOf(revisionRange);
  }
}
