/*
 * Mouse listener that moves keyboard focus to the given component on any click; the owner
 * reference is held, but a click only involves the component.
 */
package calmelio;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

class ClickHandler extends MouseInputAdapter {
    
    final JComponent component;
    final TitledPanel owner;
    
    ClickHandler(TitledPanel owner, JComponent c) {
        this.owner = owner;
        this.component = c;
    }
    
    @Override
    public void mouseClicked(MouseEvent e) {
        SwingUtils.requestFocusOn(component);
    }
}
