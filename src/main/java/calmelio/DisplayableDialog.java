package calmelio;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

public abstract class DisplayableDialog implements SubframeContent {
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
		return controller.createViewModel();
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

	/**
	 * The frame is built right after this, so the menu bar, toolbar and content are set up here.
	 */
	@Override
	public final void attach(SubFrame frame) {
		setController(frame);
		onClose();
	}

	@Override
	public final JComponent getComponent() {
		return createContent();
	}

	@Override
	public final JMenuBar getMenuBar() {
		return createMenuBar();
	}

	@Override
	public final JComponent createToolBar() {
		return createFooter();
	}

	/**
	 * Called when the frame window has opened.
	 */
	@Override
	public final void prepare() {
		onShown();
	}

	/**
	 * Runs once the frame window is open, for example to move the focus.
	 */
	protected void onShown() {
	}

	@Override
	public void show() {
		// Everything was set up in attach, before the frame was built.
	}

	/**
	 * Called when the frame has closed: the content is taken down, then released.
	 */
	@Override
	public final void dispose() {
		onInit();
		onDispose();
	}

	protected void onClose() {
		controller.open();
	}

	protected void onInit() {
		controller.close();
		displayer.setTarget(controller.createViewModel().getContext());
	}

	protected void onDispose() {
		// The target is cleared before the controller is reset.
		displayer.setTarget((SelectionHandler5) null);
		controller.reset();
	}
}
