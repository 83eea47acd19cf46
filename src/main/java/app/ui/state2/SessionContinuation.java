/*
 * Continuation state for the requestSession call of CertificateReplyBinding. It keeps the store,
 * the last result and a label. On resume it stores the result, sets label's sign bit and re-enters
 * requestSession with itself.
 */
package app.ui.state2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import binding.CertificateReplyBinding;

public final class SessionContinuation extends ContinuationImpl {

    public final CertificateReplyBinding store;
    public Object result;
    public int label;

    public SessionContinuation(CertificateReplyBinding certificateReplyBinding, ContinuationImpl continuation) {
        super(continuation);
        this.store = certificateReplyBinding;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CertificateReplyBinding.requestSession(this.store, this);
    }
}
