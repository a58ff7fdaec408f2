package calmelio;

import java.awt.Color;
import java.beans.PropertyChangeEvent;

import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Property change handler of the combo box UI that keeps the arrow button, the border and the list
 * in sync with the combo box.
 *
 * @see BasicComboBoxUI.PropertyChangeHandler
 */
public class ComboBoxPropertyHandler extends BasicComboBoxUI.PropertyChangeHandler {

    final StyledComboBoxUI ui; // enclosing instance

    public ComboBoxPropertyHandler(StyledComboBoxUI ui) {
        // The handler is an inner class of BasicComboBoxUI, so it must be bound to the given UI as
        // its enclosing instance.
        ui.super();
        this.ui = ui;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        // The base handling runs first, so the adjustments below override whatever it sets for
        // these properties.
        super.propertyChange(e);
        String propertyName = e.getPropertyName();
        if (propertyName.equals("editable")) {
            // the arrow button and the border depend on whether the combo box is editable
            ComboArrowButton arrowButton = (ComboArrowButton) ui.arrowButton;
            boolean isEditable = ui.comboBox.isEditable();
            // Rollover on the arrow button follows the editable state; editable combos also get
            // the edit border, others fall back to the look and feel border.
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
            // The new value is cast to Color, so a non-Color value for this property fails with a
            // ClassCastException.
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
