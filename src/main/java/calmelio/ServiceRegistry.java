package calmelio;

/**
 * Hands out the named loggers of the application. Until {@link #setFactory} installs the real
 * factory, loggers write to the console. Loggers kept in static fields ask the factory installed
 * at the time of each call, so they follow a later {@link #setFactory}.
 */
public final class ServiceRegistry {

	/**
	 * Volatile so that a factory set on one thread is seen by loggers used on other threads.
	 */
	private static volatile LoggerFactory factory = new NamedCache();

	private ServiceRegistry() {
	}

	public static void setFactory(LoggerFactory factory) {
		ServiceRegistry.factory = Preconditions.checkNotNull(factory);
	}

	public static Logger2 getLogger(String name) {
		// Each call makes a new wrapper; the factory is not asked until the first log call.
		return new FactoryLogger(name);
	}

	/**
	 * Forwards to the logger of the current factory; it is looked up again when the factory changes.
	 */
	private static final class FactoryLogger implements Logger2 {
		private final String name;
		private LoggerFactory source;
		private Logger2 target;

		FactoryLogger(String name) {
			this.name = name;
		}

		/**
		 * Synchronized so that source and target stay a matching pair when several threads log at
		 * once.
		 */
		private synchronized Logger2 target() {
			// The volatile field is read once, so the comparison and the lookup use the same
			// factory.
			final LoggerFactory current = factory;
			// The comparison is by identity, so installing the same factory again keeps the cached
			// logger.
			if (current != source) {
				target = current.getLogger(name);
				source = current;
			}
			return target;
		}

		@Override
		public boolean isTraceEnabled() {
			return target().isTraceEnabled();
		}

		@Override
		public boolean isDebugEnabled() {
			return target().isDebugEnabled();
		}

		@Override
		public boolean isWarnEnabled() {
			return target().isWarnEnabled();
		}

		@Override
		public void trace(Object message) {
			target().trace(message);
		}

		@Override
		public void trace(Object message, Throwable t) {
			target().trace(message, t);
		}

		@Override
		public void debug(Object message) {
			target().debug(message);
		}

		@Override
		public void debug(Object message, Throwable t) {
			target().debug(message, t);
		}

		@Override
		public void info(Object message) {
			target().info(message);
		}

		@Override
		public void info(Object message, Throwable t) {
			target().info(message, t);
		}

		@Override
		public void warn(Object message) {
			target().warn(message);
		}

		@Override
		public void warn(Object message, Throwable t) {
			target().warn(message, t);
		}

		@Override
		public void error(Object message) {
			target().error(message);
		}

		@Override
		public void error(Object message, Throwable t) {
			target().error(message, t);
		}

		@Override
		public void fatal(Object message) {
			target().fatal(message);
		}

		@Override
		public void fatal(Object message, Throwable t) {
			target().fatal(message, t);
		}
	}
}
