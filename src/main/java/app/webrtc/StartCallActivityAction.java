/*
 * Coroutine body that opens CallActivity as a new task from the application context held by
 * CallSessionHolder. When skipOnApi29 is false it always launches; when true it launches only
 * below API 29. invoke builds a fresh instance, runs the body at once and returns Unit.
 */
package app.webrtc;

import android.content.Intent;
import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kz.garroro.mobile.calls.presentation.CallActivity;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class StartCallActivityAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean skipOnApi29;
    public final CallSessionHolder sessionHolder;

    public StartCallActivityAction(boolean skipOnApi29, CallSessionHolder callSessionHolder, Continuation continuation) {
        super(2, continuation);
        this.skipOnApi29 = skipOnApi29;
        this.sessionHolder = callSessionHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StartCallActivityAction(this.skipOnApi29, this.sessionHolder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StartCallActivityAction startCallActivityAction = (StartCallActivityAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        startCallActivityAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // For example, skipOnApi29 true on API 30 gives false || false and nothing starts, while
        // on API 28 it gives false || true and the activity launches.
        if (!this.skipOnApi29 || Build.VERSION.SDK_INT < 29) {
            CallSessionHolder callSessionHolder = this.sessionHolder;
            Intent intent = new Intent(callSessionHolder.app, CallActivity.class);
            // 335544320 is 0x14000000, FLAG_ACTIVITY_NEW_TASK combined with
            // FLAG_ACTIVITY_CLEAR_TOP; NEW_TASK is needed because the launch uses a non-activity
            // context.
            intent.setFlags(335544320);
            callSessionHolder.app.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
