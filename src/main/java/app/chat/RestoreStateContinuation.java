/*
 * Resumes ChatRepository.syncChatStatus after a suspension. The delivered value is stored, label
 * gets its resume bit, and syncChatStatus runs again with this object. Suspension is forwarded
 * unchanged and other outcomes are boxed.
 */
package app.chat;

import android.os.Parcelable;

import app.group.Group;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class RestoreStateContinuation extends ContinuationImpl {
    /**
     * Z$0 keeps a boolean alongside the object, Parcelable and group fields across suspensions.
     */
    public boolean Z$0;
    public Object L$0;
    public Parcelable L$1;
    public Group L$2;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public RestoreStateContinuation(ChatRepository repository, ContinuationImpl labelContinuation) {
        super(labelContinuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label signals a resume.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.syncChatStatus(null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
