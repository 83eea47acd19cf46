/*
 * Coroutine body that turns a JsBridgeAction into a PlatformRequest and hands it to a StubFragment
 * in one step, with no suspension point. invoke builds a fresh copy through create and runs it
 * with Unit. The body reads a Boolean from the CameraCallbackAdapter of the component held by
 * EntranceComponentHolder, copies the action's actor and callback id into the request, and calls
 * runPlatformRequest on the fragment.
 */
package app.notify;

import app.bridge2.JSData;
import app.facecheck3.CameraCallbackAdapter;
import app.fragment.StubFragment;
import app.jsbridge.JsBridgeAction;
import entrance2.EntranceComponentHolder;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PlatformRequestJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StubFragment fragment;
    public final JsBridgeAction action;

    public PlatformRequestJob(StubFragment stubFragment, JsBridgeAction jsBridgeAction, Continuation continuation) {
        super(2, continuation);
        this.fragment = stubFragment;
        this.action = jsBridgeAction;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; only the captured fragment and action carry over to the
        // copy.
        return new PlatformRequestJob(this.fragment, this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlatformRequestJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(obj);
        JsBridgeAction action = this.action;
        Boolean authCardScanEnabled = ((CameraCallbackAdapter) EntranceComponentHolder.getComponent().cameraCallbackAdapter).isAuthCardScanEnabled();
        JSData jsData = action.jsData;
        // With no JSData the request gets a null callback id.
        String callbackId = jsData != null ? jsData.callbackId : null;
        PlatformRequest request = new PlatformRequest(action.actor, null, authCardScanEnabled);
        request.callbackId = callbackId;
        this.fragment.runPlatformRequest(request);
        return Unit.INSTANCE;
    }
}
