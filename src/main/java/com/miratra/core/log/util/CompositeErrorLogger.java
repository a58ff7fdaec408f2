/*
 * Forwards each error report to two loggers, first and then second, and the constructor rejects
 * null for either. If the first logger throws, the second is not called.
 */
package com.miratra.core.log.util;

import calmelio.ErrorLogger;
import calmelio.Preconditions;

public class CompositeErrorLogger implements ErrorLogger {

	private final ErrorLogger first;
	private final ErrorLogger second;

	public CompositeErrorLogger(ErrorLogger first, ErrorLogger second) {
		Preconditions.checkNotNull((Object) first);
		Preconditions.checkNotNull((Object) second);

		this.first = first;
		this.second = second;
	}

	@Override
	public void logException(String message, Throwable throwable) {
		first.logException(message, throwable);
		second.logException(message, throwable);
	}

	@Override
	public void logFatal(String message, Throwable throwable) {
		first.logFatal(message, throwable);
		second.logFatal(message, throwable);
	}
}
