/*
 * Continuation object for CallMediaPlayerController.vibrateAfterDelay. On resume it stores the
 * result, sets the sign bit of label and re-enters vibrateAfterDelay with itself. It returns
 * whatever that call returns, without the boxing step the other call continuations apply.
 */
package app.webrtc;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VibrateContinuation extends ContinuationImpl {

    public CallMediaPlayerController savedController;

    public Object result;

    public final CallMediaPlayerController controller;

    public int label;

    public VibrateContinuation(CallMediaPlayerController controller2, ContinuationImpl completion) {
        super(completion);

        this.controller = controller2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        CallMediaPlayerController mediaPlayerController = this.controller;
        Object value = mediaPlayerController.vibrateAfterDelay(this);
        return value;
    }
}
