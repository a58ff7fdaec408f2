/*
 * Sends error reports to the logger named "assertions", fetched anew on each call: exceptions at
 * debug level and fatal reports at info level.
 */
package com.miratra.core.log.util;

import calmelio.ErrorLogger;
import calmelio.Logger2;
import calmelio.ServiceRegistry;

public class AssertionErrorLogger implements ErrorLogger {

	@Override
	public void logException(String message, Throwable throwable) {
		assertionLogger().debug(message, throwable);
	}

	@Override
	public void logFatal(String message, Throwable throwable) {
		assertionLogger().info(message, throwable);
	}

	public final Logger2 assertionLogger() {
		return ServiceRegistry.getLogger("assertions");
	}
}
