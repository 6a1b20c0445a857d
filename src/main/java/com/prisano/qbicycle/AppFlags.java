/*
 * Constant switch that decides whether the push service runs its polling timer.
 */
package com.prisano.qbicycle;

public final class AppFlags {
	public static final boolean enabled = true;
}
