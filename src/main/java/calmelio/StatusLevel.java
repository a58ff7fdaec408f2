/*
 * Fixed set of four status levels that print as their label, each with an ordinal set in
 * declaration order.
 */
package calmelio;

public final class StatusLevel
{
  public String toString()
  {
    return label;
  }

  private StatusLevel(String label)
  {
    this.label = label;
    ordinal = nextOrdinal;
    nextOrdinal++;
  }

  public static final StatusLevel DEFAULT = new StatusLevel("default");
  public static final StatusLevel INFO = new StatusLevel("info");
  public static final StatusLevel ERROR = new StatusLevel("error");
  public static final StatusLevel MODIFIED = new StatusLevel("modified");

  /**
   * This initializer runs after the four constants are built, so they take ordinals 0 to 3 from
   * the default value and the counter is then reset to 0.
   */
  private static int nextOrdinal = 0;

  private final int ordinal;
  private final String label;
}
