/*
 * For each requested name, returns a new FanOutLogger joining the loggers that both factories give
 * for that name, so every logged message reaches both.
 */
package com.miratra.core.log.util;

import calmelio.LoggerFactory;
import calmelio.Logger2;

public class CompositeLoggerFactory implements LoggerFactory {

	private final LoggerFactory first;
	private final LoggerFactory second;

	public CompositeLoggerFactory(LoggerFactory first, LoggerFactory second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public Logger2 getLogger(String name) {
		return new FanOutLogger(first.getLogger(name), second.getLogger(name));
	}
}
