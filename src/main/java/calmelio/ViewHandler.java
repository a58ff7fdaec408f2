/*
 * Contract for a view that shows and reads back a model value, with reset, status and close.
 */
package calmelio;

import javax.swing.JComponent;

interface ViewHandler {

  void setValue(Object model);

  Object getValue(Object model) throws ValidationException;

  void reset();

  NotifyingList getStatus();

  JComponent getComponent();

  void close();
}
