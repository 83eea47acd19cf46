/*
 * Resumes GroupsLocalSource.loadGroups after a suspension. It saves the delivered value, flags the
 * resume and re-enters loadGroups with this object. COROUTINE_SUSPENDED is returned unchanged, and
 * any other outcome goes through ResultBoxing.box.
 */
package app.chat;

import app.group.GroupListData;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class WrapperContinuation extends ContinuationImpl {
    public GroupListData L$0;
    public GroupsLocalSource L$1;
    public Object result;
    public int label;
    public final GroupsLocalSource this$0;

    public WrapperContinuation(GroupsLocalSource source, ContinuationImpl labelContinuation) {
        super(labelContinuation);
        this.this$0 = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit signals a resume.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.loadGroups(null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
