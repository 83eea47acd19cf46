package app.facecheck.listener;

import suspension.SuspendMarker;

import coroutineapi.ResumeCallback;

import coroutineimpl.SuspendBlock;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Suspend block that passes a captured exception to the processor's listener.
 */
public final class ErrorLambda extends SuspendBlock implements Function1 {
    public final Exception $error;
    public final FaceCheckProcessor presenter;

    public ErrorLambda(FaceCheckProcessor processor, Exception exc, ResumeCallback completion) {
        super(1, completion);
        this.presenter = processor;
        this.$error = exc;
    }

    @Override
    public final ResumeCallback create(ResumeCallback completion) {
        // The same exception instance goes to every copy of the block.
        return new ErrorLambda(this.presenter, this.$error, completion);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ((ErrorLambda) create((ResumeCallback) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        // A failed resume rethrows its own failure here, so the captured error is not delivered.
        ResultKt.throwOnFailure(obj);
        this.presenter.listener.onFailure(this.$error);
        return Unit.INSTANCE;
    }
}
