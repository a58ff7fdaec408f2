/*
 * Runnable holding a ClickOnReleaseButton and an ActionEvent; running it hands the event to the
 * button's action.
 */
package calmelio;

import java.awt.event.ActionEvent;

class ActionDispatchTask implements Runnable {
    final ActionEvent event;
    final ClickOnReleaseButton target;

    ActionDispatchTask(ClickOnReleaseButton target, ActionEvent event) {
        this.target = target;
        this.event = event;
    }

    @Override
    public void run() {
        // The action field is read when run executes, not when the task is built.
        this.target.action.actionPerformed(this.event);
    }
}
