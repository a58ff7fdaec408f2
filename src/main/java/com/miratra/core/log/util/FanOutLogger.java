/*
 * Logger that repeats every message call on two non-null loggers, first and then second, with the
 * same message and throwable. If the first logger throws, the second is skipped for that call.
 */
package com.miratra.core.log.util;

import calmelio.Logger2;
import calmelio.Preconditions;

public class FanOutLogger implements Logger2 {

	private final Logger2 first;
	private final Logger2 second;

	public FanOutLogger(Logger2 first, Logger2 second) {
		Preconditions.checkNotNull(first);
		Preconditions.checkNotNull(second);

		this.first = first;
		this.second = second;
	}

	@Override
	public void trace(Object message) {
		first.trace(message);
		second.trace(message);
	}

	@Override
	public void debug(Object message) {
		first.debug(message);
		second.debug(message);
	}

	@Override
	public void trace(Object message, Throwable t) {
		first.trace(message, t);
		second.trace(message, t);
	}

	@Override
	public void info(Object message) {
		first.info(message);
		second.info(message);
	}

	@Override
	public void debug(Object message, Throwable t) {
		first.debug(message, t);
		second.debug(message, t);
	}

	@Override
	public void warn(Object message) {
		first.warn(message);
		second.warn(message);
	}

	@Override
	public void info(Object message, Throwable t) {
		first.info(message, t);
		second.info(message, t);
	}

	@Override
	public void error(Object message) {
		first.error(message);
		second.error(message);
	}

	@Override
	public void warn(Object message, Throwable t) {
		first.warn(message, t);
		second.warn(message, t);
	}

	/**
	 * The enabled checks answer from the first logger alone. For example, with the first at warn
	 * and the second at trace, isTraceEnabled is false, and a call guarded on it reaches neither
	 * logger.
	 */
	@Override
	public boolean isTraceEnabled() {
		return first.isTraceEnabled();
	}

	@Override
	public boolean isDebugEnabled() {
		return first.isDebugEnabled();
	}

	@Override
	public boolean isWarnEnabled() {
		return first.isWarnEnabled();
	}

	@Override
	public void fatal(Object message, Throwable t) {
		first.fatal(message, t);
		second.fatal(message, t);
	}

	@Override
	public void fatal(Object message) {
		first.fatal(message);
		second.fatal(message);
	}

	@Override
	public void error(Object message, Throwable t) {
		first.error(message, t);
		second.error(message, t);
	}
}
