/*
 * Resumption record for AlertDialogBuilder.read: the resumed value is stored in result, label gets
 * its sign bit, and read runs again with null, 0, null, 0, null and itself.
 */
package app.sync;

import app.coroutines.ResultBoxing;
import app.kid.AlertDialogBuilder;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AlertDialogBuilder this$0;

    public ReadContinuation(AlertDialogBuilder alertDialogBuilder, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = alertDialogBuilder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        obj = this.this$0.read(null, 0, null, 0, null, this);
        // Only a value other than the suspension marker is passed to ResultBoxing.box.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return ResultBoxing.box(obj);
    }
}
