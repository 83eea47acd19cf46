/*
 * Deferred call that passes a fixed int to a one-argument callback. Every kind branch behaves the
 * same way: a non-null callback is invoked with value, boxed to an Integer, and its result is
 * discarded, while a null callback does nothing. Either way invoke returns Unit.INSTANCE, so
 * callers cannot tell whether the callback ran.
 */
package app.functions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntCallbackInvoker implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final int value;

    public IntCallbackInvoker(Function1 callback, int value, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Function1 val;
        switch (this.kind) {
            case 0:
                val = this.callback;
                // A null callback makes the call a no-op rather than throwing.
                if (val != null) {
                    val.invoke(this.value);
                }
                return Unit.INSTANCE;
            case 1:
                val = this.callback;
                if (val != null) {
                    val.invoke(this.value);
                }
                return Unit.INSTANCE;
            case 2:
                val = this.callback;
                if (val != null) {
                    val.invoke(this.value);
                }
                return Unit.INSTANCE;
            case 3:
                val = this.callback;
                if (val != null) {
                    val.invoke(this.value);
                }
                return Unit.INSTANCE;
            default:
                val = this.callback;
                if (val != null) {
                    val.invoke(this.value);
                }
                return Unit.INSTANCE;
        }
    }
}
