/*
 * Single-argument suspend lambda that closes a captured CameraX ImageProxy when run, releasing the
 * frame without suspending.
 */
package tv;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import androidx.camera.core.ImageProxy;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.ResultKt;

public final class CloseCameraTask extends SuspendLambda implements Function1<Object, Object> {
    public final ImageProxy $imageProxy;

    public CloseCameraTask(ImageProxy imageProxy2, Continuation continuation) {
        super(1, continuation);
        this.$imageProxy = imageProxy2;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Builds a fresh task bound to the same image proxy, so each run closes that one image.
        return new CloseCameraTask(this.$imageProxy, continuation);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Runs the new task straight away with Unit as its resume value.
        return ((CloseCameraTask) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, and in that case the image is not closed.
        ResultKt.throwOnFailure(obj);
        this.$imageProxy.close();
        return Unit.INSTANCE;
    }
}
