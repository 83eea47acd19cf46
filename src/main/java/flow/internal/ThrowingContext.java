/*
 * Pairs a Throwable with a coroutine context. Every CoroutineContext operation goes to the wrapped
 * context, so lookups and folds behave exactly as it does.
 */
package flow.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ThrowingContext implements CoroutineContext {
    public final Throwable cause;
    public final CoroutineContext context;

    public ThrowingContext(Throwable throwable, CoroutineContext coroutineContext) {
        this.context = coroutineContext;
        this.cause = throwable;
    }

    public final Object fold(Object obj, Function2 function2) {
        return this.context.fold(obj, function2);
    }

    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.context.get(key);
    }

    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.context.minusKey(key);
    }

    /**
     * plus and minusKey return results built from the wrapped context alone, so the stored cause
     * is not carried into them.
     */
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return this.context.plus(coroutineContext);
    }
}
