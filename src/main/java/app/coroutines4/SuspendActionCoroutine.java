/*
 * Coroutine body that restores cookies through the shared WebCookieStore helper when one exists,
 * then completes without suspending. Each invoke builds a fresh instance through create and runs
 * it once.
 */
package app.coroutines4;





import cookies.WebCookieStore;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SuspendActionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public SuspendActionCoroutine(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The scope argument is ignored; each call gets a new instance of arity 2 bound to the
        // given continuation.
        return new SuspendActionCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SuspendActionCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failed Result, this rethrows that exception before
        // any cookie work.
        kotlin.ResultKt.throwOnFailure(obj);
        WebCookieStore sharedHelper = WebCookieStore.Companion.getSharedHelper();
        // When no shared helper is available, nothing is restored, and the body still returns Unit
        // normally.
        if (sharedHelper != null) {
            sharedHelper.restoreCookies();
        }
        return Unit.INSTANCE;
    }
}
