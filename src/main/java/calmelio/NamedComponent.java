/*
 * Pairs a Swing component with a name.
 */
package calmelio;

import javax.swing.JComponent;

public interface NamedComponent {

  JComponent getComponent();

  String getName();
}
