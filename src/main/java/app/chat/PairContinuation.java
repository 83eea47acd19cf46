/*
 * Resumes GroupOpenUseCase.openGroup after a suspension. It stores the delivered value, marks
 * label as resumed and calls openGroup with this object. A repeated suspension is passed straight
 * up, and a final outcome goes through ResultBoxing.box.
 */
package app.chat;

import app.group.Group;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class PairContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Group L$2;
    public Object result;
    public int label;
    public final GroupOpenUseCase this$0;

    public PairContinuation(GroupOpenUseCase useCase, ContinuationImpl labelContinuation) {
        super(labelContinuation);
        this.this$0 = useCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume rather than a new call.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.openGroup(null, null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
