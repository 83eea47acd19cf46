package app.coroutines2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Coroutine that may only suspend through its own receiver, so it must never carry a dispatcher or
 * other context elements.
 */
public abstract class RestrictedSuspendLambda extends CoroutineCreator {
    public RestrictedSuspendLambda(Continuation continuation) {
        super(continuation);
        // A null continuation is accepted. Any continuation with a non-empty context is rejected
        // when the object is built.
        if (continuation != null && continuation.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override // app.coroutines.Continuation
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
