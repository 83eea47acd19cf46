/*
 * Frame for DataSource.read that keeps the source across suspensions. On resume, invokeSuspend
 * records the result, sets the top bit of suspendFlags and calls read again. A suspension marker
 * is returned as is, and any other value is boxed through ResultBoxing.box.
 */
package coroutines.results;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.ResultBoxing;

import app.paging.DataSource;

import java.io.Serializable;

public final class ChannelResultContinuation extends ContinuationImpl {
    public final DataSource source;
    public Object result;
    public int suspendFlags;
    public DataSource pendingSource;

    public ChannelResultContinuation(DataSource source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendFlags |= 0x80000000;
        Serializable result_ = this.source.read(this);
        // Identity check: only the singleton marker means read has suspended again.
        if (result_ == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result_;
        }
        return ResultBoxing.box(result_);
    }
}
