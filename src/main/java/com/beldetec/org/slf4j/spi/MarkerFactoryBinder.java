/*
 * Supplies an SLF4J marker factory and a string naming its class.
 */
package com.beldetec.org.slf4j.spi;

import org.slf4j.IMarkerFactory;

public interface MarkerFactoryBinder {
	IMarkerFactory getMarkerFactory();

	String getMarkerFactoryClassStr();
}
