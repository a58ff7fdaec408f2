/*
 * Container listener that turns on rollover for each AbstractButton added to the container it
 * listens to; other components are left alone, and buttons already present before it is attached
 * are not affected.
 */
package calmelio;

import java.awt.Component;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

import javax.swing.AbstractButton;

class RolloverButtonListener extends ContainerAdapter {
  
  final ThemedToolBarUI owner;
  
  
  RolloverButtonListener(ThemedToolBarUI owner) {
    super();
    this.owner = owner;
  }
  
  
  @Override
  public void componentAdded(ContainerEvent e) {
    Component c = e.getChild();
    if (c instanceof AbstractButton) {
      ((AbstractButton) c).setRolloverEnabled(true);
    }
  }
}
