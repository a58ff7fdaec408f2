package calmelio;

/**
 * Receives the errors found while a settings file is read; the default one logs them and lets
 * reading go on.
 */
public final class ReadOptions implements ResultListener {

	/**
	 * One shared instance for all readers; besides the logger it holds no state.
	 */
	private static final ReadOptions DEFAULT = new ReadOptions(ServiceRegistry.getLogger("q.settings.reader"));

	private final Logger2 logger;

	private ReadOptions(Logger2 logger) {
		this.logger = logger;
	}

	public static ReadOptions getDefault() {
		return DEFAULT;
	}

	@Override
	public void onResult(SettingsException error) {
		// Logged at debug level only, and reading goes on after every error.
		logger.debug(error.getMessage());
	}
}
