/*
 * Connects one radio button to its RadioGroupField. Each action event on that button is reported
 * as that specific button through onButtonSelected.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

class RadioButtonListener implements ActionListener {

    /**
     * Kept so that the field knows which button fired, since the event itself is not consulted.
     */
    final JRadioButton b;

	final RadioGroupField owner;

	RadioButtonListener(RadioGroupField this_, JRadioButton b) {
		this.owner = this_;
		this.b = b;
	}

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.onButtonSelected(this.b);
    }
}
