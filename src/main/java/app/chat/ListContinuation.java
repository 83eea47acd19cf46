/*
 * Resumes ChatsSyncRepository.unsubscribeRemoved after a suspension. invokeSuspend saves the
 * delivered value, flags the resume in label and re-enters the function with this object. It
 * returns the result as is, suspension marker included, with no boxing step.
 */
package app.chat;

import java.util.Iterator;
import java.util.List;

import app.group.Group;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListContinuation extends ContinuationImpl {
    public ChatsSyncRepository L$0;
    public Object L$1;
    public List L$2;
    public Object L$3;
    public Object L$4;
    public Iterator L$5;
    public Group L$6;
    public Object result;
    public int label;
    public final ChatsSyncRepository this$0;

    public ListContinuation(ChatsSyncRepository chatsSyncRepository, ContinuationImpl labelContinuation) {
        super(labelContinuation);
        this.this$0 = chatsSyncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit set here tells the function to pick up this existing state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.unsubscribeRemoved(null, null, null, null, this);
    }
}
