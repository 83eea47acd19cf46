/*
 * Resumes ChatSyncer.syncChat once a suspended step completes. The stored value and flagged label
 * go back into syncChat through this object, and any finished outcome is boxed before returning.
 */
package app.chat;

import java.util.Iterator;

import app.group.Group;
import app.group.GroupListData;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

/**
 * L$0 to L$5 carry the syncer, group lists, groups and an iterator, so a loop over groups can
 * continue after each suspension.
 */
public final class IterationContinuation extends ContinuationImpl {
    public ChatSyncer L$0;
    public GroupListData L$1;
    public Group L$2;
    public GroupListData L$3;
    public Iterator L$4;
    public Group L$5;
    public Object result;
    public int label;
    public final ChatSyncer this$0;

    public IterationContinuation(ChatSyncer syncer, ContinuationImpl labelContinuation) {
        super(labelContinuation);
        this.this$0 = syncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting Integer.MIN_VALUE in label is the resume flag the re-entered function checks.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.syncChat(null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
