/*
 * Supplies a logger factory and a string naming that factory's class.
 */
package com.beldetec.org.slf4j.spi;

import com.beldetec.org.slf4j.ILoggerFactory;

public interface LoggerFactoryBinder {
	ILoggerFactory getLoggerFactory();

	String getLoggerFactoryClassStr();
}
