/*
 * Continuation that resumes RemoteLogSender.sendEvents: on resume it stores the incoming result,
 * flags itself and calls sendEvents again, passing null and itself.
 */
package app.logging.remote;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public int resumeFlags;
    public Object result;
    public final RemoteLogSender owner;

    public ResultContinuation(RemoteLogSender owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit, which sendEvents can test to tell a resumed call from a fresh one.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.sendEvents(null, this);
    }
}
