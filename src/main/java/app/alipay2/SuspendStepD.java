/*
 * Keeps the exchange rate state, view model and label that updateExchangeRateState needs across a
 * suspension, and re-enters that method when resumed.
 */
package app.alipay2;

import app.wallet.state.AlipayExchangeRateState;

// Continuation state of PaymentViewModel.updateExchangeRateState.
public final class SuspendStepD extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public AlipayExchangeRateState exchangeRateState;
   public int label;
   public PaymentViewModel paymentViewModel;
   public Object result;
   public final PaymentViewModel owner;

   public SuspendStepD(PaymentViewModel owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Stores the resumed result and sets the top bit of label, then calls
      // updateExchangeRateState with null for the state argument and this object as the
      // continuation.
      this.label |= Integer.MIN_VALUE;
      return PaymentViewModel.updateExchangeRateState(this.owner, null, this);
   }
}
