package calmelio;

/**
 * An entry of the help's table of contents: its text, the link of its page (may be null) and its
 * child entries. It is also the node of the contents tree.
 */
public class TocItem extends TreeNodeBase implements Labeled {
  private final String text;
  private final String target;

  public TocItem(String text, String target) {
    // The text is required because the label and toString both return it. The target may be null.
    this.text = Preconditions.checkNotNull(text);
    this.target = target;
  }

  public void addChild(TocItem child) {
    add(child);
  }

  /**
   * The link of the page, or null when the entry has no page.
   */
  public String getUrlString() {
    return target;
  }

  @Override
  public String getLabel() {
    return text;
  }

  @Override
  public String toString() {
    return text;
  }
}
