/*
 * A TextLine2 whose constructor argument is always "expand-modules".
 */
package calmelio;

public final class ExpandModulesCommand extends TextLine2 {
  public ExpandModulesCommand() {
    super("expand-modules");
  }
}
