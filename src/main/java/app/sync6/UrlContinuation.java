/*
 * Resume state for ContextMenuHandler.fetchTransfer, keeping a URL, a Message2 and a handler
 * between suspensions.
 */
package app.sync6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.message3.Message2;

public final class UrlContinuation extends ContinuationImpl {
    public String url;
    public Message2 message;
    public ContextMenuHandler handler;
    public Object result;
    public int label;

    public final ContextMenuHandler owner;

    public UrlContinuation(ContextMenuHandler owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // This continuation goes first, and the result, suspended marker included, is returned
        // unboxed.
        return this.owner.fetchTransfer(this, null, null);
    }
}
