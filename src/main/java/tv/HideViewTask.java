/*
 * Coroutine body that hides the face check widget's overlay view, then cancels the job stored for
 * the overlay and clears it. It finishes in one step without suspending.
 */
package tv;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import android.view.View;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kz.garroro.mobile.face_check.process.views.camerax.FaceCheckWidgetCameraXImpl;

public final class HideViewTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FaceCheckWidgetCameraXImpl this$0;

    public HideViewTask(FaceCheckWidgetCameraXImpl faceCheckWidgetCameraXImpl, Continuation continuation) {
        super(2, continuation);
        this.this$0 = faceCheckWidgetCameraXImpl;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; only the widget is carried into the new task.
        return new HideViewTask(this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((HideViewTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        FaceCheckWidgetCameraXImpl widget = this.this$0;
        View view = widget.overlayView;
        if (view != null) {
            // 8 is View.GONE, so the overlay is both invisible and takes no layout space.
            view.setVisibility(8);
        }
        Job coroutineJob2 = widget.overlayJob;
        if (coroutineJob2 != null) {
            // Cancels with no cause. A null overlayView or overlayJob is skipped without error.
            coroutineJob2.cancel(null);
        }
        // Cleared after cancelling, so a later check of overlayJob sees null rather than a
        // cancelled job.
        widget.overlayJob = null;
        return Unit.INSTANCE;
    }
}
