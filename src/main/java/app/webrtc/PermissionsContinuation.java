/*
 * Continuation object for CallPermissions.waitForPermissions. On resume it stores the result, sets
 * the sign bit of label and calls waitForPermissions again with itself. It returns the suspension
 * marker as is and passes any other value through ResultBoxing.box.
 */
package app.webrtc;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.coroutines.ResultBoxing;
import kotlin.Result;

public final class PermissionsContinuation extends ContinuationImpl {

    public Object result;

    public final CallPermissions controller;

    public int label;

    public PermissionsContinuation(CallPermissions controller2, ContinuationImpl completion) {
        super(completion);

        this.controller = controller2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        CallPermissions callPermissions = this.controller;
        Object value = callPermissions.waitForPermissions(this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}
