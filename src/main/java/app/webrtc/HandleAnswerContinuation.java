/*
 * Continuation object for CallWebrtcController.handleAnswer. On resume it stores the result and
 * sets the sign bit of label, then calls handleAnswer with a null first argument and itself. The
 * suspension marker is returned unchanged, and anything else is boxed.
 */
package app.webrtc;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.coroutines.ResultBoxing;
import kotlin.Result;

public final class HandleAnswerContinuation extends ContinuationImpl {

    public Object result;

    public final CallWebrtcController controller;

    public int label;

    public HandleAnswerContinuation(CallWebrtcController controller2, ContinuationImpl completion) {
        super(completion);
        this.controller = controller2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        CallWebrtcController webrtcController = this.controller;
        Object value = webrtcController.handleAnswer(null, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}
