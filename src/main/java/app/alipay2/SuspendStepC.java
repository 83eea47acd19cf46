/*
 * Keeps the uiState, view model and label that saveUiState needs across a suspension, and
 * re-enters saveUiState when resumed.
 */
package app.alipay2;

import app.wallet.state.UiState;

// Continuation state of AlipayViewModel2.saveUiState.
public final class SuspendStepC extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public UiState uiState;
   public int label;
   public AlipayViewModel2 viewModel;
   public Object result;
   public final AlipayViewModel2 owner;

   public SuspendStepC(AlipayViewModel2 owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Stores the resumed result and sets the top bit of label, then calls saveUiState with null
      // for the state argument and this object as the continuation.
      this.label |= Integer.MIN_VALUE;
      return AlipayViewModel2.saveUiState(this.owner, null, this);
   }
}
