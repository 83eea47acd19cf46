/*
 * Suspend lambda that flushes the cookie store's cookieManager once when it runs in a coroutine
 * scope. invoke makes a fresh instance through create, bound to the same store and the given
 * continuation, and then runs invokeSuspend directly with Unit. The body never suspends: it
 * rethrows a failed prior result, flushes and returns Unit.
 */
package cookies;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlushCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WebCookieStore store;

    public FlushCoroutine(WebCookieStore webCookieStore, Continuation continuation) {
        // Arity 2 matches the scope and continuation that invoke takes.
        super(2, continuation);
        this.store = webCookieStore;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FlushCoroutine(this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FlushCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resumed result holds a failure, so the flush is skipped in that case.
        ResultKt.throwOnFailure(obj);
        this.store.cookieManager.flush();
        return Unit.INSTANCE;
    }
}
