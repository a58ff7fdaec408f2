package com.miratra.core.log.util;

import calmelio.Preconditions;

/**
 * Installed as the AWT event-thread exception handler; the static flag keeps a failure inside
 * reporting from recursing.
 */
public class QGlobalExceptionHandler {

	private static boolean handling;

	public static void install() {
		// The handler is found by class name and needs a public no-argument constructor and a
		// public handle method.
		System.setProperty("sun.awt.exception.handler", QGlobalExceptionHandler.class.getName());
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
