/*
 * Forwards dialog display and selection clearing to a target handler that can be set.
 */
package calmelio;

public final class ListenerList implements SelectionHandler5 {
	private SelectionHandler5 target;

	public ListenerList() {
	}

	@Override
	public int showDialog(DialogPage page) {
		return resolveDisplayer().showDialog(page);
	}

	@Override
	public void clearSelection() {
		resolveDisplayer().clearSelection();
	}

	public SelectionHandler5 getTarget() {
		return target;
	}

	public void setTarget(SelectionHandler5 target) {
		// Rejects itself as the target, since that would make every forwarded call recurse without
		// end.
		Preconditions.checkTrue(target != this);
		this.target = target;
	}

	private SelectionHandler5 resolveDisplayer() {
		// With no target, debug mode falls back to the window manager's default handle; otherwise
		// an IllegalStateException is thrown.
		if (target == null) {
			if (!DebugUtils.isEnabled())
				throw new IllegalStateException(
						"DialogDisplayer needs to be set before");
			else
				return WindowManager.instance.getDefaultHandle();
		} else
			return target;
	}
}
