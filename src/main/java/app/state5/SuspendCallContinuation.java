/*
 * Continuation for the suspending Connector.handleEffect. It keeps request, handler, session and
 * label across suspensions, and invokeSuspend re-enters handleEffect when it is resumed.
 */
package app.state5;

import app.chat.list.MessageItemCache;
import app.chat2.ChatData;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import chat.ActionFlow;
import app.coroutines.ResultBoxing;
import kotlin.Result;

public final class SuspendCallContinuation extends ContinuationImpl {
    public ChatData request;
    public MessageItemCache handler;
    public ActionFlow session;
    public Object result;
    public int label;
    public final Connector owner;

    public SuspendCallContinuation(Connector connector, Continuation continuation) {
        super(continuation);
        this.owner = connector;
    }

    @Override // app.coroutines2.Continuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resumption; handleEffect is re-entered with null
        // arguments, so any state it needs comes from this object's fields.
        this.label |= Integer.MIN_VALUE;
        Object handleEffect = this.owner.handleEffect(null, null, null, this);
        // A suspension marker is passed back untouched; any other outcome is boxed through
        // ResultBoxing.
        if (handleEffect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return handleEffect;
        }
        return ResultBoxing.box(handleEffect);
    }
}
