package calmelio;

/**
 * An item with a label and a display text.
 */
public class DisplayableItem implements Labeled {
  /**
   * The key is returned as the label, while toString returns the display text. The two can differ.
   */
  private final String key;
  private final String text;


  public DisplayableItem(String key, String value) {
    this.key = key;
    this.text = value;
  }


  @Override
  public String getLabel() {
    return key;
  }

  @Override
  public String toString() {
    return text;
  }
}
