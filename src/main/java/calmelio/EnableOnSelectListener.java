/*
 * Task whose run2 enables the target action on each run, whatever event or job it is given.
 */
package calmelio;

class EnableOnSelectListener implements Task {
	final TimedAction2 target;

	final ActionCallback2 action;

	EnableOnSelectListener(ActionCallback2 action, TimedAction2 target) {
		this.action = action;
		this.target = target;
	}

	@Override
	public void run2(DoubleHandler event, Job job) {
		target.setEnabled(true);
	}
}
