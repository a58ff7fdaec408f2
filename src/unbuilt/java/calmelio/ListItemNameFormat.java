package calmelio;

/**
 * List column showing a revision range's name.
 */
final class ListItemNameFormat extends ListItemFormat {
  public ListItemNameFormat() {
    super(Strings.getNameTitle());
  }

  protected String nameOf(RevisionRange revisionRange) {
    return revisionRange.getName();
  }

  @Override
  protected String formatItem(Object item) {
    RevisionRange revisionRange = (RevisionRange)item;
    return nameOf(revisionRange);
  }
}
