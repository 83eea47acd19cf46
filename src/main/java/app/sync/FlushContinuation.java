/*
 * Resumes AlertDialogBuilder.flush: invokeSuspend stores the resumed value, ORs Integer.MIN_VALUE
 * into label, and calls flush with null, 0, null, 0 and itself.
 */
package app.sync;

import app.coroutines.ResultBoxing;
import app.kid.AlertDialogBuilder;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlushContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AlertDialogBuilder this$0;

    public FlushContinuation(AlertDialogBuilder alertDialogBuilder, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = alertDialogBuilder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        obj = this.this$0.flush(null, 0, null, 0, this);
        // A suspension marker is returned directly; any other result goes through
        // ResultBoxing.box.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return ResultBoxing.box(obj);
    }
}
