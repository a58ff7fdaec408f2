/*
 * Fixed set of three inheritance modes, each known only by the label from toString(); the private
 * constructor prevents further instances.
 */
package calmelio;

public final class InheritanceMode {

  public static final InheritanceMode NONE = new InheritanceMode("none");
  public static final InheritanceMode DIRECT = new InheritanceMode("direct");
  public static final InheritanceMode INHERITED = new InheritanceMode("inherited");
  private final String label;


  private InheritanceMode(String label) {
    this.label = label;
  }


  @Override
  public String toString() {
    return label;
  }
}
