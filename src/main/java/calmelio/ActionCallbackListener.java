package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the window activation tracker.
 */
class ActionCallbackListener
    implements ActionListener
{
    /*
     * package private members
     */
    final WindowActivationTracker tracker;
    /*
     * constructor
     */
    ActionCallbackListener
    	(
		    final WindowActivationTracker tracker
	    )
    {
        /*
         * bind the member
         */
        this.tracker = tracker;

    }    // end of constructor(WindowActivationTracker)

    /*
    * interface ActionListener
    */
    @Override
    public void actionPerformed(
            final ActionEvent event)
    {
        // Every action event, whatever its source, counts as a window activation.
        this.tracker.notifyActivatedWindow();

    }    // end of actionPerformed(ActionEvent)
}
