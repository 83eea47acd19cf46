/*
 * Continuation for AlertDialogBuilder.poll; invokeSuspend saves the resumed value, flags label and
 * calls poll with 0, itself, then null, so the continuation sits in the middle argument.
 */
package app.sync;

import app.coroutines.ResultBoxing;
import app.kid.AlertDialogBuilder;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PollContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AlertDialogBuilder this$0;

    public PollContinuation(AlertDialogBuilder alertDialogBuilder, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = alertDialogBuilder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        obj = this.this$0.poll(0, this, null);
        // The suspension marker goes back as is; a finished value is handed to ResultBoxing.box.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return ResultBoxing.box(obj);
    }
}
