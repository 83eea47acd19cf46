/*
 * Continuation object for CallWebrtcController.createOffer. On resume it stores the result, sets
 * the sign bit of label and re-enters createOffer with false and itself. The suspension marker
 * passes through unchanged, and any other value is wrapped by ResultBoxing.box. The saved fields
 * are not written here.
 */
package app.webrtc;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.coroutines.ResultBoxing;
import kotlin.Result;

import java.io.Serializable;

public final class ConnectWithFlagContinuation extends ContinuationImpl {

    public CallWebrtcController savedController;

    public Object savedState;

    public Object savedValue;

    public Object result;

    public final CallWebrtcController controller;

    public int label;

    public ConnectWithFlagContinuation(CallWebrtcController controller2, ContinuationImpl completion) {
        super(completion);
        this.controller = controller2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        CallWebrtcController webrtcController = this.controller;
        // The flag argument is always false on this path; only the continuation tells createOffer
        // where to resume.
        Serializable value = webrtcController.createOffer(false, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}
