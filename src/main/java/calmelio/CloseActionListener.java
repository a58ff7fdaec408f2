package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Disables the accelerator field of the panel when an action is performed.
 */
class CloseActionListener
    implements ActionListener
{
    /*
     * package private members
     */
    final AcceleratorPanel panel;
    /*
     * constructors
     */
    CloseActionListener
			(
				final AcceleratorPanel panel
			)
    {
        /*
         * bind the members
         */
        this.panel = panel;

    }    // end of constructor(AcceleratorPanel)

    /*
    * interface ActionListener
    */
    @Override
    public void actionPerformed(ActionEvent event)
    {
        // Any action event disables the accelerator field.
        this.panel.acceleratorField.setEnabled(false);

    }    // end of actionPerformed(ActionEvent)
}
