/*
 * Resumes a suspended fetchConfig call of an AppConfigFetcher. On resumption it keeps the result
 * and sets the label's sign bit, which tells fetchConfig this is a resumption and not a fresh
 * call. It then re-enters fetchConfig with this continuation, whose state carries it across
 * suspensions.
 */
package app.appsettings.updater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdaterContinuation extends ContinuationImpl {
    public final AppConfigFetcher owner;

    public Object result;
    public int label;

    public UpdaterContinuation(AppConfigFetcher $receiver, Continuation $completion) {
        super($completion);
        this.owner = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object param1) {
        this.result = param1;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchConfig(null, null, null, this);
    }
}
