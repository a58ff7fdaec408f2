package calmelio;

final class DataVisitorTwo extends AbstractDataVisitor {

	DataVisitorTwo(String name) {
		super(name);
	}

	/**
	 * Logs the value at error level.
	 */
	public void visit(Logger3 logger, Object value) {
		logger.error(value);
	}
}
