package app.network4;

import app.stream2.Cancelable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Both variants act the same: the argument is ignored and the cancelable is cancelled.
 */
public final class CancelOnFailure implements Function1 {
    public final int variant;
    public final Cancelable cancelable;

    public CancelOnFailure(Cancelable cancelable, int i) {
        this.variant = i;
        this.cancelable = cancelable;
    }

    @Override
    public final Object invoke(Object th) {
        switch (this.variant) {
            case 0:
                {
                    // The cast fails if a value other than a Throwable is passed in.
                    Throwable th2 = (Throwable) th;
                    // errors while cancelling are ignored
                    try {
                        this.cancelable.cancel();
                    } catch (Throwable th3) {
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Throwable th2 = (Throwable) th;
                    try {
                        this.cancelable.cancel();
                    } catch (Throwable th3) {
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
