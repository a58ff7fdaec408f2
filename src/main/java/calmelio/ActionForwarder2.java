/*
 * Swing action listener that makes any action event refresh the owning tray icon; the event itself
 * is ignored.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder2 implements ActionListener {
    
    final SystemTrayIcon owner;
    
    ActionForwarder2(SystemTrayIcon owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        owner.refreshIcon();
    }
}
