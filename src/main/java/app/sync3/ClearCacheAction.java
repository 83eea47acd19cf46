/*
 * Single-step coroutine body for a BadgeCache: it empties the in-memory cache, then calls clearAll
 * on the repository database. invoke builds a fresh instance bound to the given continuation
 * through create and runs it straight through, returning Unit without suspending.
 */
package app.sync3;

import app.badges.BadgeRepository;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Result;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Suspending lambda that clears the badge cache and the data behind its datasource.
public final class ClearCacheAction extends SuspendLambda implements Function1<Object, Object> {
    public final BadgeCache owner;

    public ClearCacheAction(BadgeCache owner, Continuation continuation) {
        super(1, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ClearCacheAction(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((ClearCacheAction) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumed result is thrown before anything is cleared.
        ResultKt.throwOnFailure(result);
        BadgeCache owner = this.owner;
        // The memory cache is cleared first and stays cleared even if the database call fails.
        owner.cache.clear();
        BadgeRepository datasource = owner.datasource;
        // Throwables from clearAll are caught here, so the action completes with Unit either way.
        try {
            Result.Companion companion = Result.Companion;
            datasource.database.clearAll();
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
