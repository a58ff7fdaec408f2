/*
 * Action bound to Alt+X whose run3 calls closeAll on the WindowMenuManager it was built with;
 * create also sets the action's name and description.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class CutAction extends TimedAction2 {

  
  public static final KeyStroke cutKeyStroke =
      KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.ALT_MASK);
  
  
  public static TimedAction2 create(WindowMenuManager command, String name, String tooltip) {
    TimedAction2 action = new CutAction(command);
    action.setName(name);
    action.setDescription(tooltip);
    return action;
  }
  
  
  private final WindowMenuManager command;
  
  
  public CutAction(WindowMenuManager command) {
    // The manager is checked once here and kept for every later run3 call.
    this.command = Preconditions.checkNotNull(command);
  }
  
  
  @Override
  public void run3() {
    command.closeAll();
  }
}
