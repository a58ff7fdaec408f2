package calmelio;

/**
 * Task that does nothing at all.
 */
final class NoOpTask extends TimedAction2 {

	@Override
	public void run3() {
		// do nothing at all
	}
}
