/*
 * Holds the resume state of DelegateWrapper.fetchSubscriptions and re-enters it with this object
 * when resumed.
 */
package payments2;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import password.pdc.DelegateWrapper;

public final class PaymentResultContinuation extends ContinuationImpl {

    public final DelegateWrapper owner;
    public Object result;
    public int label;

    public PaymentResultContinuation(DelegateWrapper delegateWrapper, ContinuationImpl continuation) {
        super(continuation);
        this.owner = delegateWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetchSubscriptions = owner.fetchSubscriptions(null, this);
        // A suspended marker is returned untouched so the caller keeps waiting. A finished value
        // first goes through ResultBoxing.box.
        if (fetchSubscriptions == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchSubscriptions;
        }
        return ResultBoxing.box(fetchSubscriptions);
    }
}
