package calmelio;

/**
 * Supplies fresh log colors, with their defaults, on every call.
 */
final class LogColorsFactory implements CreatorFactory {
	@Override
	public Persistable create() {
		// A new instance on each call, so callers never share one set of colors.
		return new LogColors();
	}
}
