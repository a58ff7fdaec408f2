/*
 * Log level whose log call passes the value to the logger's error method.
 */
package calmelio;

final class DataVisitorTwo extends LogLevel {

	DataVisitorTwo(String name) {
		super(name);
	}

	@Override
	public void log(Logger2 logger, Object value) {
		logger.error(value);
	}
}
