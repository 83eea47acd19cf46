/*
 * A coroutine body that, when launched, submits SearchSubmitted to the host fragment's view model
 * and completes at once with Unit.
 */
package app.fragment;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.flow.action.SearchSubmitted;

public final class HostClickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RegionFragment host;

    public HostClickCoroutine(RegionFragment host, Continuation continuation) {
        super(2, continuation);
        this.host = host;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new HostClickCoroutine(this.host, completion);
    }

    @Override
    public final Object invoke(final Object scope, final Object completion) {
        // invoke creates a new instance and runs its body directly with Unit, so the submission
        // happens without suspending.
        return ((HostClickCoroutine) this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before the action is submitted, so nothing is
        // submitted after a failure.
        ResultKt.throwOnFailure(result);
        this.host.getViewModel().submitAction(SearchSubmitted.INSTANCE);
        return Unit.INSTANCE;
    }
}
