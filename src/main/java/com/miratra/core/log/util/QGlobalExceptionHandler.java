package com.miratra.core.log.util;

import calmelio.Preconditions;

/**
 * Installed as the default uncaught-exception handler; the static flag keeps a failure inside
 * reporting from recursing.
 */
public class QGlobalExceptionHandler {

	private static boolean handling;

	public static void install() {
		// Uncaught exceptions of every thread, the AWT event thread included, reach handle().
		final QGlobalExceptionHandler handler = new QGlobalExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, t) -> handler.handle(t));
	}

	public static void report(Throwable t) {
		// A throwable raised while a report is in progress is dropped rather than reported again.
		if (handling) {
			return;
		}
		handling = true;
		try {
			Preconditions.logFatalException(t);
		} catch (Throwable t2) {
		} finally {
			handling = false;
		}
	}

	@SuppressWarnings("unused")
	public void handle(Throwable t) {
		QGlobalExceptionHandler.report(t);
	}
}
