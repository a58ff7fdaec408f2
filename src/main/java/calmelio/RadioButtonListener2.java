package calmelio;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

/**
 * Monitors the radio button to update the state of the controller and to record when the radio button is selected.
 *
 */
class RadioButtonListener2 implements ItemListener {
		final String label;
		final RadioOption owner;

    RadioButtonListener2(RadioOption owner, String label) {
        this.owner = owner;
				this.label = label;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // A selection is recorded only when the button sits in a window. The state is reset on
        // every change, including deselection.
        if (owner.radioButton.isSelected()) {
            final Window window = SwingUtilities.getWindowAncestor(owner.radioButton);
            if (window != null) {
                TimedAction2.getMonitor().log(ServiceRegistry.getLogger("q.radioButton"), "radio button '" + label + "' selected in " + DebugUtils.dump(window));
            }
        }
        owner.resetState();
    }
}
