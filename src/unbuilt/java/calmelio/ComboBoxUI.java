package calmelio;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxIcon;

/**
 * Combo box UI that supplies its own popup, editor, arrow button, layout and minimum size.
 */
public final class ComboBoxUI extends BasicComboBoxUI implements ThemedUI {
    public static ComponentUI createUI(final JComponent c) {
        return new ComboBoxUI();
    }

    @Override
    protected ComboPopup createPopup() {
        final ComboPopupList popup = new ComboPopupList(this.comboBox, this);
        popup.getAccessibleContext().setAccessibleParent(this.comboBox);
        return popup;
    }

    @Override
    protected ComboBoxEditor createEditor() {
        return new UiResourceStyle();
    }

    @Override
    public Dimension getDisplaySize() {
        return super.getDisplaySize();
    }

    @Override
    protected JButton createArrowButton() {
        return new ComboArrowButton(this.comboBox, new MetalComboBoxIcon(),
                this.comboBox.isEditable(), currentValuePane, listBox);
    }

    @Override
    public PropertyChangeListener createPropertyChangeListener() {
        return new ComboPropertyListener(this);
    }

    /**
     * The cached size is reused until the base class marks it dirty; a copy is returned so callers
     * cannot change the cache.
     */
    @Override
    public Dimension getMinimumSize(final JComponent c) {
        if (!isMinimumSizeDirty) {
            return new Dimension(cachedMinimumSize);
        }

        final Dimension size;

        // In an editable combo only the combo's vertical insets are added to the display size.
        if (comboBox.isEditable()) {
            final Insets insets = comboBox.getInsets();
            size = getDisplaySize();
            size.height += insets.top + insets.bottom;
        } else {
            // For a non-editable combo the arrow button must be the ComboArrowButton made in
            // createArrowButton.
            final ComboArrowButton aBttn = (ComboArrowButton) arrowButton;
            final Insets bInsets = aBttn.getInsets();
            final Insets cInsets = comboBox.getInsets();

            size = getDisplaySize();

            size.width += cInsets.left + cInsets.right;
            size.width += bInsets.left + bInsets.right;
            // Right inset is added a second time along with the arrow width; for a 10-pixel-wide
            // icon and button insets of 2 on each side the width grows by 2+2+2+10 plus the combo
            // insets.
            size.width += bInsets.right + aBttn.getArrowIcon().getIconWidth();
            size.height += cInsets.top + cInsets.bottom;
            size.height += bInsets.top + bInsets.bottom;
        }

        cachedMinimumSize.setSize(size.width, size.height);
        isMinimumSizeDirty = false;

        return new Dimension(cachedMinimumSize);
    }

    @Override
    protected LayoutManager createLayoutManager() {
        return new EditableComboLayout(this);
    }

    /**
     * Fills the background of an editable combo box.
     */
    @Override
    public void paint(final Graphics g, final JComponent c) {
        if (comboBox.isEditable()) {

            final int width = comboBox.getWidth();
            final int height = comboBox.getHeight();

            final Insets insets = getInsets();

            g.setColor(UIManager
                    .getColor(comboBox.isEnabled() ? "window" : "control"));
            g.fillRect(insets.left, insets.top, width - insets.left
                    - insets.right, height - insets.top - insets.bottom);
        }
    }

}
