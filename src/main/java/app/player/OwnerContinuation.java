/*
 * Resumes DialogClickListener.perform. invokeSuspend stores the incoming result and sets the top
 * bit of label. It then calls perform again with null arguments and this continuation.
 */
package app.player;

import app.coroutines.ResultBoxing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class OwnerContinuation extends ContinuationImpl {
    public final DialogClickListener owner;
    public Object result;
    public int label;

    public OwnerContinuation(DialogClickListener owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        Object objE = owner.perform(null, null, this);
        // A suspension marker is passed through as is; any other result is boxed as a kotlin.Result.
        return objE == CoroutineSingletons.COROUTINE_SUSPENDED ? objE : ResultBoxing.box(objE);
    }
}
