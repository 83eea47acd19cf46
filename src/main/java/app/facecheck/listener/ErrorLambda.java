/*
 * Suspendable block that passes a captured exception to the processor listener's onFailure. create
 * copies both the processor and the same exception object, so every run reports that identical
 * error. invoke builds a copy bound to the given completion and runs it at once. A failed resume
 * value is rethrown before the listener is called.
 */
package app.facecheck.listener;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorLambda extends SuspendLambda implements Function1<Object, Object> {
    public final Exception $error;
    public final FaceCheckProcessor presenter;

    public ErrorLambda(FaceCheckProcessor processor, Exception exc, Continuation completion) {
        super(1, completion);
        this.presenter = processor;
        this.$error = exc;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new ErrorLambda(this.presenter, this.$error, completion);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ((ErrorLambda) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.presenter.listener.onFailure(this.$error);
        return Unit.INSTANCE;
    }
}
