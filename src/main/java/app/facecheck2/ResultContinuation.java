/*
 * Continuation for CertificateReplyBinding.processResult, holding only the resumed result and the
 * state label between suspensions.
 */
package app.facecheck2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.certificate.CertificateReplyBinding;

public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CertificateReplyBinding CertificateReplyBindingVar;

    public ResultContinuation(CertificateReplyBinding CertificateReplyBindingVar, ContinuationImpl continuation) {
        super(continuation);
        this.CertificateReplyBindingVar = CertificateReplyBindingVar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit signals a resumption, so processResult reuses this continuation and its
        // label rather than creating another one.
        this.label |= Integer.MIN_VALUE;
        return this.CertificateReplyBindingVar.processResult(null, null, this);
    }
}
