/*
 * Continuation that stores the state of CertificateReplyBinding.validateFrame while it is
 * suspended: the resumed result, the state label, and the binding, event and face kept across the
 * suspension.
 */
package app.facecheck2;

import app.barcode.CallEventBase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.certificate.CertificateReplyBinding;

import thumbnails.DetectedFace;

public final class FrameValidationContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public CertificateReplyBinding savedBinding;
    public CallEventBase savedEvent;
    public DetectedFace savedFace;
    public final CertificateReplyBinding CertificateReplyBindingVar;

    public FrameValidationContinuation(CertificateReplyBinding CertificateReplyBindingVar, ContinuationImpl continuation) {
        super(continuation);
        this.CertificateReplyBindingVar = CertificateReplyBindingVar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit marks a resumption, so validateFrame continues from the stored label
        // instead of starting anew with a new continuation.
        this.label |= Integer.MIN_VALUE;
        return this.CertificateReplyBindingVar.validateFrame(this, null, null);
    }
}
