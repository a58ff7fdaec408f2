package calmelio;

/**
 * A labelled choice of how a compare view arranges its two editors.
 */
public abstract class ViewModeBase implements Labeled {

  private final String label;

  protected ViewModeBase(String label) {
    this.label = Preconditions.checkNotNull(label);
  }

  @Override
  public final String getLabel() {
    return label;
  }

  @Override
  public String toString() {
    // The label is also the display text wherever the mode is printed, for example in a list.
    return label;
  }
}
