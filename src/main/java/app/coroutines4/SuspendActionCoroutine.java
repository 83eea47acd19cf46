package app.coroutines4;

import Ia.ResultKt;

import Ma.Continuation;

import Na.CoroutineSingletons;

import Oa.SuspendLambda;

import cookies.InstantAppStorageHelper;

import gb.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that restores cookies through the shared storage helper, if one exists.
 */
public final class SuspendActionCoroutine extends SuspendLambda implements Function2 {
    public SuspendActionCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The receiver argument is ignored; the lambda captures no state, so a fresh instance
        // needs only the continuation.
        return new SuspendActionCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SuspendActionCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work runs.
        ResultKt.throwOnFailure(obj);
        InstantAppStorageHelper sharedHelper = InstantAppStorageHelper.Companion.getSharedHelper();
        // With no shared helper, nothing is restored and the coroutine still completes with Unit.
        if (sharedHelper != null) {
            sharedHelper.restoreCookies();
        }
        return Unit.INSTANCE;
    }
}
