package app.chat;

import Ia.o_2;
import Na.a_2;
import Oa.c_2;
import app.group.GroupListData;

/**
 * Continuation frame for loadGroups, holding the group list and local source between steps.
 */
public final class WrapperContinuation extends c_2 {
    public GroupListData L$0;
    public GroupsLocalSource L$1;
    public Object result;
    public int label;
    public final GroupsLocalSource this$0;

    public WrapperContinuation(GroupsLocalSource source, c_2 labelContinuation) {
        super(labelContinuation);
        this.this$0 = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells loadGroups it is resuming with this frame.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.loadGroups(null, this);
        if (outcome == a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // A completed value is wrapped; suspension is returned unchanged.
        return new o_2<>(outcome);
    }
}
