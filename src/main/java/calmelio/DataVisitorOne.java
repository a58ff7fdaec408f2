/*
 * Log level whose log call passes the value to the logger's warn method.
 */
package calmelio;

final class DataVisitorOne extends LogLevel {

	DataVisitorOne(String name) {
		super(name);
	}

	@Override
	public void log(Logger2 logger, Object value) {
		logger.warn(value);
	}
}
