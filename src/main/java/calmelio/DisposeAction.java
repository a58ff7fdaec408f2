package calmelio;

/**
 * An action that disposes a {@link Controller} instance.
 */
public final class DisposeAction extends TimedAction2 {

	private final Controller target;

	public DisposeAction(Controller target) {
		// Rejects null at construction so run3 always has a target.
		this.target = Preconditions.checkNotNull(target);
	}

	@Override
	public void run3() {
		target.dispose();
	}
}
