/*
 * Subtype of BaseContract that declares no members of its own.
 */
package com.p7700g.feedback;

public interface ExtendedContract extends BaseContract {}
