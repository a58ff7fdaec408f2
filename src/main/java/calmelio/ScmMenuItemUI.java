/*
 * Menu item UI based on BasicMenuItemUI that installs its own mouse handler and makes doClick
 * public; createUI returns a new instance per component. When the pointer leaves an item with no
 * button held, the handler drops the last element of the menu selection path unless that element
 * is a popup menu. With a button held, the event goes to the MenuSelectionManager unchanged.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

public final class ScmMenuItemUI extends BasicMenuItemUI {
    public static ComponentUI createUI(JComponent b) { return new ScmMenuItemUI(); }

    private ScmMenuItemUI() { /* NOP */ }

    @Override
    protected MouseInputListener createMouseInputListener(JComponent c) {
        return new MenuMouseHandler(this);
    }

    @Override
    public void doClick(MenuSelectionManager msm) {
        // reinterface from protected to public
        super.doClick(msm);
    }

    /**
     * Menu item mouse handler that, when the mouse leaves an item without a
     * pressed button, drops the last element of the selected path.
     */
    static class MenuMouseHandler extends BasicMenuItemUI.MouseInputHandler {

        final ScmMenuItemUI owner;

        MenuMouseHandler(ScmMenuItemUI owner){
            // owner.super() is the qualified superclass constructor call required because
            // MouseInputHandler is an inner class of BasicMenuItemUI.
            owner.super();
            this.owner = owner;
        }

        @Override
        public void mouseExited(MouseEvent e) {
            MenuSelectionManager menuSelectionManager = MenuSelectionManager.defaultManager();
            int mods = e.getModifiers();
            final int NO_NEW_SELECTION_MASK = (InputEvent.BUTTON1_MASK |
                    InputEvent.BUTTON2_MASK |
                    InputEvent.BUTTON3_MASK);
            // With any of the three mouse buttons down, the event is forwarded to the default
            // manager as it is.
            if ((mods & NO_NEW_SELECTION_MASK) != 0) {
                MenuSelectionManager.defaultManager().processMouseEvent(e);
            } else {
                MenuElement selectedPath[];
                selectedPath = menuSelectionManager.getSelectedPath();
                // A path of length one is left alone, so trimming never produces an empty path;
                // [bar, menu, popup, item] becomes [bar, menu, popup].
                if (selectedPath.length > 1
                        && !(selectedPath[selectedPath.length - 1] instanceof JPopupMenu))
                    menuSelectionManager.setSelectedPath(trimLast(selectedPath));
            }
        }

        private MenuElement[] trimLast(MenuElement array[]) {
            // Copies every element except the last; the caller ensures the length is above one.
            MenuElement newArray[] = new MenuElement[array.length - 1];
            for (int i = 0; i < array.length - 1; i++) {
                newArray[i] = array[i];
            }
            return newArray;
        }
    }
}
