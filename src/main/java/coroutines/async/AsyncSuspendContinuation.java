/*
 * Holds the saved state of a suspended NetworkHelper.sendCheckRequest call and resumes it:
 * invokeSuspend stores the delivered value in result, marks label, and calls sendCheckRequest
 * again with this object and a null first argument.
 */
package coroutines.async;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import entrance.NetworkHelper;

import kz.garroro.core_domain.models.async.AsyncException;

public final class AsyncSuspendContinuation extends ContinuationImpl {

    public Object result;
    public final NetworkHelper service;
    public NetworkHelper sourceService;
    /**
     * Resume point that sendCheckRequest reads; the OR in invokeSuspend sets only the sign bit and
     * leaves the low bits as they were.
     */
    public int label;

    public AsyncSuspendContinuation(NetworkHelper service, Continuation continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend call.
        this.label |= Integer.MIN_VALUE;
        return service.sendCheckRequest(null, this);
    }

}
