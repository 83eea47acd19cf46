/*
 * Resume state for DeepLinkRouter.routeAction: a resume stores the result and re-enters
 * routeAction with this object as the continuation.
 */
package app.sync6;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LoadStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final DeepLinkRouter owner;

    public LoadStepContinuation(DeepLinkRouter owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object value;
        // The four value arguments are null; only the continuation carries data into the resumed
        // call.
        value = this.owner.routeAction(
                null, null, null, null, this
        );
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        // A finished value goes through ResultBoxing.box before it reaches resumeWith.
        return ResultBoxing.box(value);
    }
}
