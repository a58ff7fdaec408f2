package calmelio;

/**
 * Read-only view of an entry's name, description and link state.
 */
public final class StatusView {
  private final Entry node;

  StatusView(final Entry node) {
    this.node = node;
  }

  public String getName() {
    return node.getName();
  }

  /**
   * The local revision; a leading "-" marks a file scheduled for removal.
   */
  public String getRevision() {
    return node.getRevision();
  }

  /**
   * The sticky tag in the CVS/Entries form ("T" and the tag), or null.
   */
  public String getDescription() {
    final String tag = node.getStickyTag();
    return tag != null ? "T" + tag : null;
  }

  /**
   * True when the entry is sticky on a date.
   */
  public boolean hasLink() {
    return node.getStickyDate() != null;
  }
}
