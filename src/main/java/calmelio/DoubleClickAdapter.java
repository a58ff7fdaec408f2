/*
 * Sends both a double left click on a table and, optionally, a keystroke to one ActionListener.
 * For the mouse, an ActionEvent is built with the command "doubleClicked" and the click's
 * modifiers. The keystroke is registered directly on the table, active while it has focus.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Detects double-clicks.
 */
public class DoubleClickAdapter extends MouseAdapter {
    private final ActionListener listener;
    private final AutoScrollTable component;

    public static void addDoubleClickListener(AutoScrollTable c, ActionListener l) {
        // Enter with no modifiers is the default key.
        addDoubleClickListenerForKey(c, l, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
    }

    public static void addDoubleClickListenerForKey(AutoScrollTable c, ActionListener l, KeyStroke k) {
        c.addMouseListener(new DoubleClickAdapter(c, l));
        // A null keystroke installs only the mouse listener.
        if (k != null) {
            c.registerKeyboardAction(l, k, JComponent.WHEN_FOCUSED);
        }
    }
    
    private DoubleClickAdapter(AutoScrollTable c, ActionListener l) {
        Preconditions.checkNotNull(l);
        Preconditions.checkNotNull(c);
        
        listener = l;
        component = c;
    }
    
    @Override
    public void mouseClicked(MouseEvent e) {
        // Single clicks and any click that is not a double left click are ignored.
        if (!SwingUtils.isDoubleLeftClick(e)) {
            return;
        }
        
        listener.actionPerformed(new ActionEvent(
                component, ActionEvent.ACTION_PERFORMED, "doubleClicked", e.getModifiers()));
    }
}
