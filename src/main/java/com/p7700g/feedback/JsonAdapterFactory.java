/*
 * Single-method factory producing a gson.b from a gson.a and a TypeDescriptor.
 */
package com.p7700g.feedback;

public interface JsonAdapterFactory {
    com.google.gson.b createAdapter(com.google.gson.a gson, TypeDescriptor type);
}
