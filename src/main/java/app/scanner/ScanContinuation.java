/*
 * Resumes ActiveCard.submitPayment on the owner. invokeSuspend keeps the incoming value in result
 * and sets label's sign bit. It then calls submitPayment with this object, null for the four
 * object arguments and false for the flag, returning its value directly.
 */
package app.scanner;

import app.transfer.model3.SourceAccount;
import app.transfer.model3.TargetAccount;

public final class ScanContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ActiveCard helper;
    public int label;
    public final ActiveCard owner;
    public Object result;
    public SourceAccount source;
    public TargetAccount target;

    public ScanContinuation(ActiveCard activeCard, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = activeCard;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.submitPayment(null, null, null, null, false, this);
    }
}
