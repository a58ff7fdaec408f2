/*
 * Action that runs a ButtonAction2 task when triggered, so a task can be used wherever a
 * TimedAction2 is expected.
 */
package calmelio;

class RunAction extends TimedAction2 {

	// ----------------------------------------------------------------
	// object methods
	// ----------------------------------------------------------------

	RunAction(ButtonAction2 task) {
		this.task = task;
	}

	// ----------------------------------------------------------------
	// overrides ActionItem
	// ----------------------------------------------------------------

	@Override
	public void run3() {
		// Every invocation calls perform on the same task given at construction.
		this.task.perform();
	}

	// ----------------------------------------------------------------
	// member variables
	// ----------------------------------------------------------------

	final ButtonAction2 task;
}
