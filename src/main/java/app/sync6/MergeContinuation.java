/*
 * Resume state for MessengerSendAction.sendMessage, keeping an action, a Message2, text and a
 * CertificateReply between suspensions.
 */
package app.sync6;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.barcode.result.CertificateReply;
import app.message3.Message2;

public final class MergeContinuation extends ContinuationImpl {
    /**
     * These slots are public and unset here, so they are null until assigned from outside.
     */
    public MessengerSendAction action;
    public Message2 message;
    public String text;
    public CertificateReply reply;
    public Object result;
    public int label;

    public final MessengerSendAction owner;

    public MergeContinuation(MessengerSendAction owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object value;
        // The three value arguments are null; whatever the resumed send needs must come from this
        // object.
        value = this.owner.sendMessage(null, null, null, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}
