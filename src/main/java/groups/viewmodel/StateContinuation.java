/*
 * Holds the suspended state of GroupsViewModel.loadPermissions and re-enters that function with
 * this continuation when resumed.
 */
package groups.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public GroupsViewModel L$0;
    public GroupsViewModel L$1;
    public int label;
    public Object result;
    public final GroupsViewModel this$0;

    public StateContinuation(GroupsViewModel groupsViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = groupsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the high bit of label, the Kotlin coroutine flag that tells the resumed function it
        // is being re-entered with this saved state.
        this.label |= 0x80000000;
        return GroupsViewModel.loadPermissions(this.this$0, this);
    }
}
