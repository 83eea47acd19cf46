/*
 * Runs as a coroutine body that always reports code 3 to the crop fragment and closes no dialog.
 * This is the same CodedLabel that DismissAndEmitCoroutine sends for a Failure. create rebuilds
 * the instance with the captured fragment, and invoke runs it once with Unit.
 */
package app.choose.crop;



import app.picker.CodedLabel;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class EmitErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CropImageFragment handler;

    public EmitErrorCoroutine(CropImageFragment handler, Continuation completion) {
        super(2, completion);
        this.handler = handler;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new EmitErrorCoroutine(handler, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((EmitErrorCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resumed failure is rethrown here, so in that case no result is sent.
        ResultKt.throwOnFailure(value);
        CodedLabel codedLabel = new CodedLabel(3, null);
        handler.sendResult(codedLabel);
        return Unit.INSTANCE;
    }
}
