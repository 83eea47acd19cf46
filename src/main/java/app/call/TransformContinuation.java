/*
 * Resume state for selectAudioRoute, with slots for an AudioRoute, AudioDeviceData and the handler
 * besides result and label. invokeSuspend flags label and re-enters owner.selectAudioRoute with a
 * null argument and this continuation.
 */
package app.call;

import app.audio.route.AudioRoute;
import app.call.model.AudioDeviceData;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

// Continuation для AudioRouteHandler.selectAudioRoute
public final class TransformContinuation extends ContinuationImpl {
    public final AudioRouteHandler owner;

    public AudioRoute route;
    public AudioDeviceData audioDevice;
    public Object result;
    public AudioRouteHandler handler;
    public int label;

    public TransformContinuation(AudioRouteHandler owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object method = owner.selectAudioRoute(null, this);
        // Boxing happens only once the method has finished; a suspension marker is returned
        // untouched.
        if (method == CoroutineSingletons.COROUTINE_SUSPENDED) return method;
        return ResultBoxing.box(method);
    }
}
