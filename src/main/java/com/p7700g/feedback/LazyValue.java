/*
 * Abstract serializable contract: get supplies the value, and isResolved reports its state.
 */
package com.p7700g.feedback;

import java.io.Serializable;

public abstract class LazyValue implements Serializable {
    public abstract Object get();

    public abstract boolean isResolved();
}
