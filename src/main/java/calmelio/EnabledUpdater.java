/*
 * Enables the action exactly when the condition is valid, checked again on every invoke.
 */
package calmelio;

class EnabledUpdater implements Callback {
	final TimedAction2 action;
	final ListenerSupport condition;

	EnabledUpdater(ListenerSupport condition, TimedAction2 action) {
		this.condition = condition;
		this.action = action;
	}

	@Override
	public void invoke() {
		this.action.setEnabled(this.condition.isValid());
	}
}
