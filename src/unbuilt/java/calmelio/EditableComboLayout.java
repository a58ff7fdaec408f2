package calmelio;

import java.awt.Container;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Lays out a combo box. When editable, the arrow button is a square as tall as the inner height,
 * placed by orientation; otherwise the button covers the whole inner area.
 */
class EditableComboLayout extends BasicComboBoxUI.ComboBoxLayoutManager {
   final ComboBoxUI owner;

   EditableComboLayout(ComboBoxUI owner) {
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
	        // Example: height 24 with insets top 2 and bottom 2 gives a 20x20 button.
	        int buttonSize = height - (insets.top + insets.bottom);
			if (cb.getComponentOrientation().isLeftToRight()) {
	            owner.arrowButton.setBounds(
	            	width - (insets.right + buttonSize),
	            	insets.top, buttonSize, buttonSize);
	        }
			else {
	            owner.arrowButton.setBounds(
	            	insets.left, insets.top, buttonSize, buttonSize);
			}
		    // rectangleForCurrentValue is computed from the button bounds, so it must come after
		    // the button is placed.
		    owner.editor.setBounds(owner.rectangleForCurrentValue());
		} else if (owner.arrowButton != null) {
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
