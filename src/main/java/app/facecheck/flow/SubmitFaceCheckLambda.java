/*
 * Suspendable block that runs one guarded face check and records the outcome on the presenter
 * instead of throwing it. invoke builds a fresh copy through create, bound to the given
 * completion, and runs it at once with Unit. invokeSuspend passes the request, the presenter
 * source's brightness range and the detected face's bounding box to FaceCheckRunner.runGuarded. It
 * then stores null or the caught FaceCheckException in presenter.extra.
 */
package app.facecheck.flow;

import camera2.CaptureCallback;

import app.call.model.BaseImageProcessor;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.filter.DisplaySettings;

import app.filter.ThresholdRange;

import kotlin.ResultKt;

import thumbnails.DetectedFace;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kz.garroro.mobile.face_check.process.presentation.model.results.FaceCheckException;

public final class SubmitFaceCheckLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseImageProcessor $request;
    public final DetectedFace $params;
    public final CaptureCallback presenter;

    public SubmitFaceCheckLambda(CaptureCallback captureCallback, BaseImageProcessor baseImageProcessor, DetectedFace detectedFace, Continuation completion) {
        super(2, completion);
        this.presenter = captureCallback;
        this.$request = baseImageProcessor;
        this.$params = detectedFace;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new SubmitFaceCheckLambda(this.presenter, this.$request, this.$params, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object completion) {
        return ((SubmitFaceCheckLambda) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        FaceCheckException error;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before any check runs.
        ResultKt.throwOnFailure(obj);
        CaptureCallback captureCallback = this.presenter;
        try {
            AtomicBoolean atomicBoolean = FaceCheckRunner.isRunning;
            // Only FaceCheckException is caught. If source is not a DisplaySettings, the
            // ClassCastException propagates to the caller.
            ThresholdRange thresholdRange = ((DisplaySettings) captureCallback.source).brightness;
            FaceCheckRunner.runGuarded(this.$request, thresholdRange, this.$params.getBoundingBox2());
            error = null;
        } catch (FaceCheckException e) {
            error = e;
        }
        // Writing null on success clears an error left by an earlier run, so extra reflects only
        // the latest check.
        captureCallback.extra = error;
        return Unit.INSTANCE;
    }
}
