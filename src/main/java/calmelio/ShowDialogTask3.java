/*
 * Task that opens a log window for the target, sized from the saved log-window bounds. It does
 * nothing if the target's controller is no longer open.
 */
package calmelio;

final class ShowDialogTask3 implements Runnable {
	final CvsTarget owner;
	final ListenerRegistry source;
	final RepositoryFile settings;
	final String label;

	ShowDialogTask3(CvsTarget owner, ListenerRegistry source, RepositoryFile settings, String label) {
		this.owner = owner;
		this.source = source;
		this.settings = settings;
		this.label = label;
	}

	@Override
	public void run() {
		final Controller controller = owner.getContext();
      // The open state is checked when the task runs, not when it is created.
      if (!controller.isOpen())
         return;
		final LogWindow dialog = new LogWindow(owner, source, settings, label);
		DisplayableDialog.show(dialog, controller.getSession().getSettings().getWindowBounds().getLogWindow(),
				new SessionFactoryAdapter(controller.getGuard()));
	}
}
