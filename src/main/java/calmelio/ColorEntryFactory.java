package calmelio;

/**
 * Supplies a fresh color pair of the log colors on every call.
 */
final class ColorEntryFactory implements CreatorFactory {
	@Override
	public Persistable create() {
		// A new pair on every call; no instance is reused here.
		return new SelectionColors();
	}
}
