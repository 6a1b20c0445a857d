/*
 * Declares a class with no fields, methods or behaviour.
 */
package com.prisano.qbicycle;

public class EmptyStub {
}
