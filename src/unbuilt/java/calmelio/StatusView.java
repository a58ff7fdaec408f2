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

  public String getDescription() {
    return node.getDescription();
  }

  /**
   * True when the entry has either a link or an icon.
   */
  public boolean hasLink() {
    return (node.getLink() != null) || (node.getIcon() != null);
  }
}
