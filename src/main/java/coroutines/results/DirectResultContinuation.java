/*
 * Frame for DataSourceBundle.fetch that keeps the repository across suspensions. On resume,
 * invokeSuspend stores the result, sets the top bit of suspendFlags and calls fetch again. A
 * suspension marker is passed back unchanged, and any finished value is boxed through
 * ResultBoxing.box.
 */
package coroutines.results;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.ResultBoxing;

import app.timeline.DataSourceBundle;

import java.io.Serializable;

public final class DirectResultContinuation extends ContinuationImpl {
    public final DataSourceBundle repository;
    public Object result;
    public int suspendFlags;
    public DataSourceBundle pendingRepository;

    public DirectResultContinuation(DataSourceBundle repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendFlags |= 0x80000000;
        Serializable result_ = this.repository.fetch(this);
        // Boxing is skipped here so the caller can still recognise the marker by identity.
        if (result_ == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result_;
        }
        return ResultBoxing.box(result_);
    }
}
