/*
 * Pairs a display label, returned by toString(), with a ShapeIcon value readable within the
 * package.
 */
package calmelio;

public final class LabeledItem {
  private final String label;
  private final ShapeIcon value;

  LabeledItem(String text, ShapeIcon value) {
    label = text;
    this.value = value;
  }

  @Override
  public String toString() {
    return label;
  }

  final ShapeIcon getValue() {
    return value;
  }
}
