package calmelio;

import java.awt.event.ActionEvent;

/**
 * Runs the listener of the action with the specified <code>ActionEvent</code>.
 */
class ActionEventRunner implements Runnable
{
    /** Instance of the associated action button. */
    final ToggleActionButton actionListener;

    /** The <code>ActionEvent</code> to forward. */
    final ActionEvent event;

    ActionEventRunner(ToggleActionButton actionListener, ActionEvent event)
    {
        this.actionListener = actionListener;
        this.event = event;
    }

    /**
     * Runs the listener of <code>ActionEvent</code> passed to the constructor.
     */
    @Override
    public void run()
    {
        // Dispatches straight to the button's listener field on whichever thread runs this task;
        // no thread switch happens here.
        actionListener.action.actionPerformed(event);
    }
}
