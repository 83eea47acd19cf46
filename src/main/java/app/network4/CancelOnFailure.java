/*
 * Callback that cancels an OkHttp call when it is invoked with a throwable. It casts the argument
 * to Throwable, calls cancel, swallows anything cancel throws and returns Unit.
 */
package app.network4;

import okhttp3.Call;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelOnFailure implements Function1 {
    public final int variant;
    public final Call cancelable;

    public CancelOnFailure(Call cancelable, int i) {
        this.variant = i;
        this.cancelable = cancelable;
    }

    @Override
    public final Object invoke(Object th) {
        switch (this.variant) {
            // Case 0 and the default branch do the same work, so any variant value cancels the
            // call.
            case 0:
                {
                    // The cast throws ClassCastException for a non-Throwable argument, and cancel
                    // is then never reached.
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
