/*
 * Contract for objects that hand out an SLF4J Logger by name.
 */
package com.beldetec.org.slf4j;

import org.slf4j.Logger;

public interface ILoggerFactory {
	Logger getLogger(String name);
}
