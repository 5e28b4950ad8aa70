/*
 * Abstract BaseElement whose constructor passes null to the superclass.
 */
package com.p7700g.feedback;

public abstract class ContextBase extends BaseElement {
    public static final ElementKey DEFAULT = new ElementKey();

    protected ContextBase() {
        super(null);
    }
}
