/*
 * Suspendable one-argument block that reports success to the processor's listener. invoke treats
 * its argument as the completion, builds a new instance via create and runs it immediately.
 * invokeSuspend rethrows a failed resume value, calls listener.onSuccess once per run and returns
 * Unit without suspending.
 */
package app.facecheck.listener;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CompleteLambda extends SuspendLambda implements Function1<Object, Object> {
    public final FaceCheckProcessor presenter;

    public CompleteLambda(FaceCheckProcessor processor, Continuation completion) {
        super(1, completion);
        this.presenter = processor;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new CompleteLambda(this.presenter, completion);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ((CompleteLambda) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.presenter.listener.onSuccess();
        return Unit.INSTANCE;
    }
}
