/*
 * Continuation for a suspending BankInfoRepository.fetchBankInfo call. Each resumption records the
 * result, flags the label and re-enters fetchBankInfo with this object as its continuation.
 */
package app.bank.lookup;

import app.coroutines.ResultBoxing;

public final class BankInfoContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final BankInfoRepository repository;
    public Object result;
    public int label;

    public BankInfoContinuation(final BankInfoRepository bankInfoRepository, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = bankInfoRepository;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        final Object outcome = this.repository.fetchBankInfo(0, this, null, null);
        // A suspension marker is returned unchanged so the caller suspends as well; only finished
        // values go on to be boxed.
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // Wraps any finished value in a kotlin.Result before returning it.
        return ResultBoxing.box(outcome);
    }
}
