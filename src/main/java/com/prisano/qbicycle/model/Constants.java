/*
 * One compile-time constant string, which Java inlines into every class that reads it.
 */
package com.prisano.qbicycle.model;

/**
 * Read by City.buildKey().
 */
public class Constants {
	public static final String LOCALE = "huvs>45";
}
