/*
 * Resumes ChatsSyncRepository.syncChats when a suspended call delivers its value. invokeSuspend
 * records that value, flags the resume and re-enters syncChats. It returns COROUTINE_SUSPENDED
 * unchanged when the function suspends again, otherwise the boxed outcome.
 */
package app.chat;

import java.util.ArrayList;

import app.group.GroupListData;
import permission.banner.GroupPermissionsData;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

/**
 * The L$ fields, typed as a group list, permissions data and two ArrayLists, keep the merge's
 * working values across suspensions.
 */
public final class MergeContinuation extends ContinuationImpl {
    public ChatsSyncRepository L$0;
    public GroupListData L$1;
    public GroupPermissionsData L$2;
    public Object L$3;
    public Object L$4;
    public ArrayList L$5;
    public ArrayList L$6;
    public Object result;
    public int label;
    public final ChatsSyncRepository this$0;

    public MergeContinuation(ChatsSyncRepository chatsSyncRepository, ContinuationImpl labelContinuation) {
        super(labelContinuation);
        this.this$0 = chatsSyncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE in label is the resume marker.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.syncChats(null, null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
