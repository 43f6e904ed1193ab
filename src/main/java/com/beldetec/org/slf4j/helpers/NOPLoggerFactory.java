/*
 * Returns the one shared SLF4J no-op logger for every name, so nothing gets logged.
 */
package com.beldetec.org.slf4j.helpers;

import com.beldetec.org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.helpers.NOPLogger;

public class NOPLoggerFactory implements ILoggerFactory {

	public Logger getLogger(String name) {
		return NOPLogger.NOP_LOGGER;
	}

}
