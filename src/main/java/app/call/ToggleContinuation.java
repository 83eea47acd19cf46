/*
 * Resume state for toggleSpeaker, keeping the use case and a speakerOn flag. invokeSuspend stores
 * the result, flags label and calls owner.toggleSpeaker(this).
 */
package app.call;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

// Continuation для AudioRouteUseCase.toggleSpeaker
public final class ToggleContinuation extends ContinuationImpl {
    public final AudioRouteUseCase owner;
    public Object result;
    public AudioRouteUseCase useCase;
    public boolean speakerOn;
    public int label;

    public ToggleContinuation(AudioRouteUseCase owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object method = owner.toggleSpeaker(this);
        // The suspension marker returns unboxed so the caller suspends too; a finished value is
        // passed to ResultBoxing.box.
        if (method == CoroutineSingletons.COROUTINE_SUSPENDED) return method;
        return ResultBoxing.box(method);
    }
}
