package calmelio;

import javax.swing.JComponent;

/**
 * Wizard-page progress panel: the constructor adds a monitor panel to the page, messages are shown
 * on that panel, and completion is handed to a task on the event dispatch thread.
 */
public class ProgressPanel2 extends AsyncOperation {

	final WizardPage container;
	private final JComponent panel;
	/**
	 * Reset to false whenever a new message run starts.
	 */
	boolean pending;

	public ProgressPanel2(WizardPage page, boolean flag, Callback3 callback) {
		super(flag, callback);
		this.container = Checks.checkNotNull(page);
		GridPanelBuilder builder = new GridPanelBuilder();
		builder.add(this.monitor.createPanel(true), builder.nextRow(), builder.nextColumn(), false, true, false, true);
		this.panel = builder.getContainer();
		// The panel is added to the page here, so onMessage can later show it by reference.
		page.addContent(this.panel);
	}

	protected void onMessage(String message) {
		this.container.showContent(this.panel, message);
		this.monitor.refresh();
	}

	protected void onComplete() {
		// Completion runs through FinishOnceTask on the event dispatch thread.
		EdtUtils.runOnEdt(new FinishOnceTask(this));
	}

	/**
	 * Enabled state is mirrored onto the navigator's first control.
	 */
	protected void onChanged(boolean enabled) {
		this.container.getNavigator().setFirstEnabled(enabled);
	}

	public void showMessage(String message, Task listener) {
		this.showMessage(message, listener, false);
	}

	/**
	 * Clears pending before starting, so the run begins with no pending state left over.
	 */
	public void showMessage(String message, Task listener, boolean flag) {
		this.pending = false;
		this.startWith(message, listener, flag);
	}
}
