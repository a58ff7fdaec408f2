package calmelio;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

public abstract class DisplayableDialog {
	protected abstract JComponent createContent();

	protected abstract JMenuBar createMenuBar();

	protected abstract JComponent createFooter();

	/**
	 * The EDT check runs only after the frame is shown, and only when debug is off.
	 */
	public static void show(DisplayableDialog content, WindowBounds bounds,
			Converter factory) {
		ManagedFrame dialog = factory.convert(content);
		dialog.setWindowInfo(bounds);
		dialog.setVisible(true);
		if (!DebugUtils.isEnabled())
			EdtUtils.assertEdt();
	}

	private final ListenerList displayer = new ListenerList();
	private StateListener2 controller;

	/**
	 * Dialogs go to the given target until onInit points them at the frame's context.
	 */
	protected DisplayableDialog(SelectionHandler5 target) {
		displayer.setTarget(target);
	}

	@Override
	public String toString() {
		return getClass().toString();
	}

	public SelectionHandler5 getDisplayer() {
		return displayer;
	}

	public final boolean hasController() {
		return controller != null;
	}

	/**
	 * Valid only after setController; throws otherwise.
	 */
	public final ManagedFrame getDialog() {
		Preconditions.checkNotNull(controller);
		return controller.getModel();
	}

	final void setController(StateListener2 newController) {
		Preconditions.checkNotNull(newController);
		// A controller can be set only once.
		Preconditions.checkTrue(controller == null);
		controller = newController;
	}

	public boolean canClose(boolean flag) {
		return true;
	}

	protected void onClose() {
		controller.open();
	}

	protected void onInit() {
		controller.close();
		displayer.setTarget(controller.getModel().getContext());
	}

	protected void onDispose() {
		// The target is cleared before the controller is reset.
		displayer.setTarget((SelectionHandler5) null);
		controller.reset();
	}
}
