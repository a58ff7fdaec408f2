/*
 * Swing combo box look that installs its own popup, editor, arrow button, layout and property
 * handler on top of BasicComboBoxUI. The combo box's editable flag drives most decisions. An
 * editable box gets an edit border, a rollover arrow button sized as a square at the trailing
 * edge, and a filled background. A non-editable box lets the arrow button cover its whole
 * interior. The property handler reacts to editable, background and foreground changes, and the
 * minimum size stays cached until the base class marks it dirty.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxIcon;

public final class ComboBoxUI extends BasicComboBoxUI implements ThemedUI {
    /**
     * Swing's UIManager calls this static factory reflectively when this class is registered for a
     * combo box; each call yields a new instance.
     */
    public static ComponentUI createUI(final JComponent c) {
        return new ComboBoxUI();
    }

    @Override
    protected ComboPopup createPopup() {
        final ComboPopupList popup = new ComboPopupList(this.comboBox, this);
        // Setting the combo box as accessible parent lets assistive tools place the popup within
        // the combo box's hierarchy.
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
        // Passes the editable flag as it is at creation, plus the renderer pane and list box.
        // Later editable changes reach the button only through the property handler's setRollover
        // call.
        return new ComboArrowButton(this.comboBox, new MetalComboBoxIcon(),
                this.comboBox.isEditable(), currentValuePane, listBox);
    }

    @Override
    public PropertyChangeListener createPropertyChangeListener() {
        return new ComboBoxPropertyHandler(this);
    }

    @Override
    public Dimension getMinimumSize(final JComponent c) {
        // Reuses the cached size while the base class has not flagged it dirty. A copy is returned
        // so callers cannot change the cache.
        if (!isMinimumSizeDirty) {
            return new Dimension(cachedMinimumSize);
        }

        final Dimension size;

        // Editable: only the vertical combo insets are added to the display size, and the width
        // stays as computed.
        if (comboBox.isEditable()) {
            final Insets insets = comboBox.getInsets();
            size = getDisplaySize();
            size.height += insets.top + insets.bottom;
        } else {
            // Non-editable: the cast requires the button made by createArrowButton. Example: a
            // display size of 100x20, combo insets of 2 on each side, button insets of 1 on each
            // side and an icon 10 wide give width 100+4+2+1+10 = 117 and height 20+4+2 = 26.
            final ComboArrowButton aBttn = (ComboArrowButton) arrowButton;
            final Insets bInsets = aBttn.getInsets();
            final Insets cInsets = comboBox.getInsets();

            size = getDisplaySize();

            size.width += cInsets.left + cInsets.right;
            size.width += bInsets.left + bInsets.right;
            size.width += bInsets.right + aBttn.getComboIcon().getIconWidth();
            size.height += cInsets.top + cInsets.bottom;
            size.height += bInsets.top + bInsets.bottom;
        }

        // Storing the result and clearing the dirty flag makes later calls return this size until
        // the base class invalidates it.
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
        // Only editable boxes are painted here: the window color when enabled, the control color
        // when disabled, inside the insets. For example, a 120x24 box with 2-pixel insets is
        // filled 116x20 at (2,2).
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

    /**
     * Layout that squares the arrow button for editable boxes and stretches it across the whole
     * box otherwise.
     */
    static class EditableComboLayout extends BasicComboBoxUI.ComboBoxLayoutManager {
       final ComboBoxUI owner;

       EditableComboLayout(ComboBoxUI owner) {
          // The base layout manager is an inner class of BasicComboBoxUI, so its constructor needs
          // the owning UI as the qualifying instance.
          owner.super();
          this.owner = owner;
       }

       @Override
       public void layoutContainer(Container parent) {
    		if (owner.comboBox.isEditable()) {
    			JComboBox cb = (JComboBox)parent;
    	        int width = cb.getWidth();
    	        int height = cb.getHeight();
    	        Insets insets = owner.getInsets();
    	        // The button is as wide as the inner height. Height 24 with top and bottom insets
    	        // of 2 gives a 20x20 button, placed at x = 150 - (2 + 20) = 128 in a 150-wide
    	        // left-to-right box.
    	        int buttonSize = height - (insets.top + insets.bottom);
    			if (cb.getComponentOrientation().isLeftToRight()) {
    	            owner.arrowButton.setBounds(
    	            	width - (insets.right + buttonSize),
    	            	insets.top, buttonSize, buttonSize);
    	        }
    			else {
    	            // Right-to-left places the square button at the left inset instead.
    	            owner.arrowButton.setBounds(
    	            	insets.left, insets.top, buttonSize, buttonSize);
    			}
    		    // The editor gets the base UI's current-value rectangle once the button has been
    		    // placed.
    		    owner.editor.setBounds(owner.rectangleForCurrentValue());
    		} else if (owner.arrowButton != null) {
    	        // Non-editable: the button fills the box inside the combo insets, and no separate
    	        // editor is laid out.
    	        Insets insets = owner.comboBox.getInsets();
    	        int width = owner.comboBox.getWidth();
    	        int height = owner.comboBox.getHeight();
    			owner.arrowButton.setBounds(
    	            insets.left, insets.top,
    	            width - (insets.left + insets.right),
    	            height - (insets.top + insets.bottom));
    		}
    	}
    }

    /**
     * Property change handler of the combo box UI that keeps the arrow button, the border and the list
     * in sync with the combo box.
     *
     * @see BasicComboBoxUI.PropertyChangeHandler
     */
    public static class ComboBoxPropertyHandler extends BasicComboBoxUI.PropertyChangeHandler {

        final ComboBoxUI ui; // enclosing instance

        public ComboBoxPropertyHandler(ComboBoxUI ui) {
            // Same qualified superclass call as in the layout, because PropertyChangeHandler is an
            // inner class of BasicComboBoxUI.
            ui.super();
            this.ui = ui;
        }

        @Override
        public void propertyChange(PropertyChangeEvent e) {
            // The base handling runs first, so the changes below are applied on top of it.
            super.propertyChange(e);
            String propertyName = e.getPropertyName();
            if (propertyName.equals("editable")) {
                // the arrow button and the border depend on whether the combo box is editable
                ComboArrowButton arrowButton = (ComboArrowButton) ui.arrowButton;
                boolean isEditable = ui.comboBox.isEditable();
                arrowButton.setRollover(isEditable);
                if (isEditable) {
                    ui.comboBox.setBorder(new ComboEditBorder());
                } else {
                    ui.comboBox.setBorder(null);
                }

                // repaint the whole combo box, so border and arrow button are updated together
                ui.comboBox.repaint();
            } else if (propertyName.equals("background")) {
                // align the colors of our background
                Color color = (Color) e.getNewValue();
                // The arrow button and the list box take the same color as the combo box.
                ui.arrowButton.setBackground(color);
                ui.listBox.setBackground(color);
            } else if (propertyName.equals("foreground")) {
                // align the colors of our foreground
                Color color = (Color) e.getNewValue();
                ui.arrowButton.setForeground(color);
                ui.listBox.setForeground(color);
            }
        }

    }
}
