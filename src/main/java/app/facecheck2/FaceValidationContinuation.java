/*
 * Continuation that holds the suspended state of CertificateReplyBinding.validateFace between
 * resumptions: the result slot, the state label, and the binding, event and face saved across a
 * suspension point.
 */
package app.facecheck2;

import app.barcode.CallEventBase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.certificate.CertificateReplyBinding;

import thumbnails.DetectedFace;

public final class FaceValidationContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public CertificateReplyBinding savedBinding;
    public CallEventBase savedEvent;
    public DetectedFace savedFace;
    public final CertificateReplyBinding CertificateReplyBindingVar;

    public FaceValidationContinuation(CertificateReplyBinding CertificateReplyBindingVar, ContinuationImpl continuation) {
        super(continuation);
        this.CertificateReplyBindingVar = CertificateReplyBindingVar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit, Kotlin's marker that validateFace is being resumed with this
        // continuation rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.CertificateReplyBindingVar.validateFace(this, null, null);
    }
}
