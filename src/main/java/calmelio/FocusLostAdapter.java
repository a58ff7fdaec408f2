/*
 * On every focus loss, temporary ones included, it calls commitCurrentText on the owning
 * controller.
 */
package calmelio;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostAdapter extends FocusAdapter {
  final FormattedFieldController owner;

  FocusLostAdapter(FormattedFieldController controller) {
    owner = controller;
  }

  @Override
  public void focusLost(FocusEvent event) {
    owner.commitCurrentText();
  }
}
