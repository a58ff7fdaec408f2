/*
 * Defines a closed set of three change kinds. Each pairs a short code, returned by toString(),
 * with a display label from getLabel(). The private constructor rejects a null code or label.
 */
package calmelio;

/**
 * Type of a change.
 */
public final class ChangeType implements Labeled {

  public static final ChangeType ADDED = new ChangeType("added", "Added");
  public static final ChangeType REMOVED = new ChangeType("removed", "Removed");
  public static final ChangeType CHANGED = new ChangeType("changed", "Changed");
  private final String code;
  private final String label;

  
  private ChangeType(String code, String label) {
    Preconditions.checkNotNull((Object) code);
    Preconditions.checkNotNull((Object) label);
    this.code = code;
    this.label = label;
  }
  

  @Override
  public String toString() {
    return code;
  }


  @Override
  public String getLabel() {
    return label;
  }
}
