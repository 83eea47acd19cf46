/*
 * Coroutine body that brings SingleActivity to the front using the context held by the session
 * holder's RequestSigner delegate. Unlike StartCallActivityAction it launches on every API level
 * with no condition. invoke builds a fresh instance via create, runs the body directly and returns
 * Unit.
 */
package app.webrtc;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kz.garroro.mobile.core.SingleActivity;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.navigation3.RequestSigner;
import kotlin.ResultKt;

public final class StartSingleActivityAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CallSessionHolder sessionHolder;

    public StartSingleActivityAction(CallSessionHolder callSessionHolder, Continuation continuation) {
        super(2, continuation);
        this.sessionHolder = callSessionHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StartSingleActivityAction(this.sessionHolder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StartSingleActivityAction startSingleActivityAction = (StartSingleActivityAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        startSingleActivityAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        RequestSigner requestSigner = this.sessionHolder.delegate;
        Context context = requestSigner.context;
        Intent intent = new Intent(context, SingleActivity.class);
        // 335544320 is FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TOP, the same flags
        // CallActivity is launched with; NEW_TASK allows starting from a non-activity context.
        intent.setFlags(335544320);
        context.startActivity(intent);
        return Unit.INSTANCE;
    }
}
