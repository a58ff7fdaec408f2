/*
 * Action listener that dismisses the given dialog page on every action event, whatever the event
 * holds.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {

  ActionForwarder(DialogPage page) {
    target = page;
  }

  public void actionPerformed(ActionEvent event) {
    target.dismiss();
  }

  final DialogPage target;
}
