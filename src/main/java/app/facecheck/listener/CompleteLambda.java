package app.facecheck.listener;

import suspension.SuspendMarker;

import coroutineapi.ResumeCallback;

import coroutineimpl.SuspendBlock;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Suspend block that reports success to the processor's listener.
 */
public final class CompleteLambda extends SuspendBlock implements Function1 {
    public final FaceCheckProcessor presenter;

    public CompleteLambda(FaceCheckProcessor processor, ResumeCallback completion) {
        super(1, completion);
        this.presenter = processor;
    }

    @Override
    public final ResumeCallback create(ResumeCallback completion) {
        return new CompleteLambda(this.presenter, completion);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ((CompleteLambda) create((ResumeCallback) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        // A failed resume rethrows here, so onSuccess is not called.
        ResultKt.throwOnFailure(obj);
        this.presenter.listener.onSuccess();
        return Unit.INSTANCE;
    }
}
