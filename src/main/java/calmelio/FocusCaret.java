/*
 * Caret for BackgroundTextFieldUI that, on focus gain, shows itself and its selection only when
 * the component is enabled, replacing the base focusGained behaviour.
 */
package calmelio;

import java.awt.event.FocusEvent;

import javax.swing.plaf.basic.BasicTextUI;

class FocusCaret extends BasicTextUI.BasicCaret {

    final BackgroundTextFieldUI owner;

    FocusCaret(BackgroundTextFieldUI owner) {
        super();
        this.owner = owner;
    }

    public void focusGained(FocusEvent e) {
        if (getComponent().isEnabled()) {
            setVisible(true);
            setSelectionVisible(true);
        }
    }

}
