/*
 * NullProvider whose describe returns the fixed text "UseUnchanged" followed by a space and a
 * newline.
 */
package calmelio;

public final class UseUnchangedOption extends NullProvider {
  
  
  @Override
  public String describe() {
    return "UseUnchanged \n";
  }
  
}
