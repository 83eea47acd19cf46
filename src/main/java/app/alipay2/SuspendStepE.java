/*
 * Keeps the AccountViewModel, PaymentViewModel and label that updateUiState needs across a
 * suspension, and re-enters updateUiState when resumed.
 */
package app.alipay2;

import app.wallet.state.AccountViewModel;

// Continuation state of PaymentViewModel.updateUiState.
public final class SuspendStepE extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public AccountViewModel accountViewModel;
   public int label;
   public PaymentViewModel viewModel;
   public Object result;
   public final PaymentViewModel owner;

   public SuspendStepE(PaymentViewModel owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Stores the resumed result and sets the top bit of label, then calls updateUiState with
      // null for its state argument and this object as the continuation.
      this.label |= Integer.MIN_VALUE;
      return PaymentViewModel.updateUiState(this.owner, null, this);
   }
}
