/*
 * Frame for DataSourceBundle.load that keeps the repository across suspensions. On resume,
 * invokeSuspend records the result, sets the top bit of suspendFlags and calls load again with
 * false. A suspension marker is passed straight back, and any other value is boxed through
 * ResultBoxing.box.
 */
package coroutines.results;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.ResultBoxing;

import app.timeline.DataSourceBundle;

import java.io.Serializable;

public final class BooleanResultContinuation extends ContinuationImpl {
    public final DataSourceBundle repository;
    public Object result;
    public int suspendFlags;
    public DataSourceBundle pendingRepository;

    public BooleanResultContinuation(DataSourceBundle repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendFlags |= 0x80000000;
        Serializable result_ = this.repository.load(false, this);
        // The marker must go back unwrapped: a boxed marker would no longer be identical to it, so
        // the caller would treat the suspension as a finished value.
        if (result_ == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result_;
        }
        return ResultBoxing.box(result_);
    }
}
