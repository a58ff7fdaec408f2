/*
 * Paints a combo-style button in two parts. The combo icon is vertically centred at the trailing
 * edge. For a non-editable combo box, the selected item is drawn in the space left, through the
 * combo's own renderer. One shared UI instance serves every button, since paint reads all its data
 * from the component it is given.
 */
package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Paints a {@link ComboArrowButton}: the combo icon at the trailing side and, when the combo box is
 * not editable, its selected value through the combo's renderer in the space left.
 */
final class ComboArrowButtonUI extends BasicButtonUI {

    private static final ComboArrowButtonUI INSTANCE = new ComboArrowButtonUI();

    public static ComponentUI createUI(JComponent c) {
        return INSTANCE;
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        final ComboArrowButton button = (ComboArrowButton) c;
        final JComboBox combo = button.getComboBox();
        final Insets insets = button.getInsets();
        final Icon icon = button.getComboIcon();
        final boolean leftToRight = combo.getComponentOrientation().isLeftToRight();
        // The icon sits against the trailing inset: with width 100, right inset 2 and a 10-pixel
        // icon, left-to-right gives x = 88; right-to-left puts it at the left inset.
        final int iconX = leftToRight ? button.getWidth() - insets.right - icon.getIconWidth() : insets.left;
        icon.paintIcon(button, g, iconX, (button.getHeight() - icon.getIconHeight()) / 2);

        if (!combo.isEditable()) {
            final ListCellRenderer renderer = combo.getRenderer();
            // Index -1 asks the renderer for the displayed value rather than a list row, drawn
            // with no selection or focus look.
            final Component value = renderer.getListCellRendererComponent(button.getList(), combo.getSelectedItem(), -1, false, false);
            value.setFont(combo.getFont());
            value.setEnabled(combo.isEnabled());
            final int x = leftToRight ? insets.left : iconX + icon.getIconWidth();
            final int width = leftToRight ? iconX - insets.left : button.getWidth() - insets.right - x;
            button.getRendererPane().paintComponent(g, value, button, x, insets.top, width,
                button.getHeight() - insets.top - insets.bottom, true);
        }
    }
}
