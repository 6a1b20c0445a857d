/*
 * Compile-time constant whose value is inlined into its readers, so an edit needs them recompiled.
 */
package com.prisano.qbicycle.model;

/**
 * Read by City.buildKey().
 */
public class KeyConstants {
	public static final String KEY = "8:@8;:=<@JBJCLNEy\u0081\u0084\u007f";
}
