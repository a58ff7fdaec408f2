/*
 * Turns every action event into a disconnect call on the session provider it was given.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionDelegate implements ActionListener {

  final SshSessionProvider handler;

  ActionDelegate(SshSessionProvider handler) {
    this.handler = handler;
  }

  public void actionPerformed(ActionEvent event) {
    handler.disconnect();
  }
  
}
