/*
 * Mouse listener that shows the given popup menu over the owner's text area, at the pointer
 * position, when the right button is released. Only the release is handled, so a press alone never
 * opens the menu.
 */
package calmelio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

class PopupMenuTrigger extends MouseAdapter {
    final JPopupMenu popupMenu;
    final ActionContext owner;

    PopupMenuTrigger(ActionContext actionContext, JPopupMenu jPopupMenu) {
        owner = actionContext;
        popupMenu = jPopupMenu;
    }

    @Override
    public void mouseReleased(MouseEvent mouseEvent) {
        if (SwingUtilities.isRightMouseButton(mouseEvent)) {
            popupMenu.show(owner.textArea, mouseEvent.getX(), mouseEvent.getY());
        }
    }
}
