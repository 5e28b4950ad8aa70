/*
 * An interface with no methods; implementing it only gives a class this type.
 */
package com.p7700g.feedback;

public interface Marker {
}
