/*
 * Each instance is a one-argument function that narrows its argument by a type test. Kind 0
 * returns the value as a Dispatcher, and any other kind returns it as an ExecutorDispatcher. A
 * value of another type, or null, gives null.
 */
package com.p7700g.feedback;

public final class FunctionCast extends BaseContinuation implements Function1 {
    public static final FunctionCast castToDispatcher = new FunctionCast(0);
    public static final FunctionCast castToExecutorDispatcher = new FunctionCast(1);
    public final int kind;

    public FunctionCast(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return value instanceof Dispatcher ? (Dispatcher) value : null;
            default:
                return value instanceof ExecutorDispatcher ? (ExecutorDispatcher) value : null;
        }
    }
}
