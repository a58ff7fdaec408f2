/*
 * Button model that stays armed for as long as it is pressed, so a setArmed(false) call during a
 * press is ignored.
 */
package calmelio;

import javax.swing.DefaultButtonModel;

class ArmableButtonModel extends DefaultButtonModel {

	final ComboArrowButton owner;

	ArmableButtonModel(ComboArrowButton owner) {
		this.owner = owner;
	}

	@Override
	public void setArmed(boolean b) {
		super.setArmed(isPressed() || b);
	}
}
