/*
 * Holds a class and an object as a tray icon handle that ignores listener and tooltip calls.
 */
package calmelio;

import java.awt.event.ActionListener;

final class ClassBinding implements TrayIconHandle {

  final Class boundClass;
  final Object boundObject;

  ClassBinding(Class boundClass, Object boundObject) {
    this.boundClass = boundClass;
    this.boundObject = boundObject;
  }

  public void addActionListener(ActionListener actionListener) {
  }

  public void setToolTip(String s) {
  }
  
}
