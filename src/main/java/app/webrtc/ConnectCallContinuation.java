/*
 * Continuation object for CallWebrtcController.createAnswer. On resume it records the result and
 * sets the sign bit of label, the flag Kotlin suspend functions use to recognise their own resumed
 * continuation. It then calls createAnswer again with itself. A suspension marker is returned as
 * is, and any other value goes through ResultBoxing.box. The saved fields are not written here.
 */
package app.webrtc;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.coroutines.ResultBoxing;
import kotlin.Result;

import java.io.Serializable;

public final class ConnectCallContinuation extends ContinuationImpl {

    public CallWebrtcController savedController;

    public Object savedState;

    public Object savedValue;

    public Object result;

    public final CallWebrtcController controller;

    public int label;

    public ConnectCallContinuation(CallWebrtcController controller2, ContinuationImpl completion) {
        super(completion);
        this.controller = controller2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        CallWebrtcController webrtcController = this.controller;
        Serializable value = webrtcController.createAnswer(this);
        // createAnswer returns a Serializable that may be the suspension marker, so this identity
        // check must come before boxing.
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}
