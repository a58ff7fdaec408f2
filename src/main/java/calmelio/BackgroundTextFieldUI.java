package calmelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

/**
 * Text field UI that paints its own background and installs a FocusCaret, and reports a width one
 * pixel wider than the basic UI.
 */
public final class BackgroundTextFieldUI extends BasicTextFieldUI {

    /**
     * Provides the UI for <code>c</code>.
     */
    public static ComponentUI createUI(JComponent c) {
        return new BackgroundTextFieldUI();
    }

    /**
     * Fills the background of the given text component. Uses the component's
     * background if it is editable and enabled, otherwise the control color.
     *
     * @param txtfld The text field component.
     * @param g      The graphics content of the paint method.
     */
    public static void paintBackgroundFor(
            final JTextComponent txtfld, final Graphics g) {
        // Read-only or disabled fields take the look-and-feel "control" color, so they look
        // inactive whatever background was set.
        g.setColor(txtfld.isEditable() && txtfld.isEnabled() ?
                txtfld.getBackground() :
                UIManager.getColor("control"));
        g.fillRect(0, 0, txtfld.getWidth(), txtfld.getHeight());
    }

    /**
     * Overriden from <code>BasicTextFieldUI</code>.
     *
     * @param g The graphics context to paint
     */
    @Override
    protected void paintBackground(final Graphics g) {
        paintBackgroundFor(getComponent(), g);
    }

    /**
     * Returns the preferred size for the text field, as it will be rendered
     * by this UI.
     *
     * @param c The text component.
     */
    @Override
    public Dimension getPreferredSize(JComponent c) {
        final Dimension size = super.getPreferredSize(c);
        // One extra pixel of width over the basic UI's preferred size, e.g. 120 becomes 121.
        ++size.width;
        return size;
    }

    @Override
    protected Caret createCaret() {
        return new FocusCaret(this);
    }

}
