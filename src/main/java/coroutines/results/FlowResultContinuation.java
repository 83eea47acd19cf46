/*
 * Frame for DataSource.query that keeps the source across suspensions. On resume, invokeSuspend
 * stores the result, sets the top bit of suspendFlags and calls query again with null and this
 * frame. A suspension marker is returned as is, and any other value is boxed through
 * ResultBoxing.box.
 */
package coroutines.results;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.ResultBoxing;

import app.paging.DataSource;

import java.io.Serializable;

public final class FlowResultContinuation extends ContinuationImpl {
    public final DataSource source;
    public Object result;
    public int suspendFlags;
    public DataSource pendingSource;

    public FlowResultContinuation(DataSource source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendFlags |= 0x80000000;
        Serializable result_ = this.source.query(null, this);
        if (result_ == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result_;
        }
        return ResultBoxing.box(result_);
    }
}
