/*
 * A Labeled item that also supplies a Swing component.
 */
package calmelio;

import javax.swing.JComponent;

public interface ComponentProvider2 extends Labeled {
  public JComponent getComponent();
}
