package calmelio;

import javax.swing.JComponent;
import javax.swing.MenuSelectionManager;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

public final class ScmMenuItemUI extends BasicMenuItemUI {
    /**
     * Swing's UIManager calls this static factory reflectively; each component gets its own
     * instance.
     */
    public static ComponentUI createUI(JComponent b) { return new ScmMenuItemUI(); }

    private ScmMenuItemUI() { /* NOP */ }

    @Override
    protected MouseInputListener createMouseInputListener(JComponent c) {
        // Replaces the default mouse handling with MenuMouseHandler.
        return new MenuMouseHandler(this);
    }

    @Override
    public void doClick(MenuSelectionManager msm) {
        // reinterface from protected to public
        super.doClick(msm);
    }
}
