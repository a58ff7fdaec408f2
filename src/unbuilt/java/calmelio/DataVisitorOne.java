package calmelio;

final class DataVisitorOne extends AbstractDataVisitor {

	DataVisitorOne(String name) {
		super(name);
	}

	/**
	 * Logs the value at warning level.
	 */
	public void visit(Logger3 logger, Object value) {
		logger.warn(value);
	}
}
