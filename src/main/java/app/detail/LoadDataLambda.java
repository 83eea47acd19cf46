package app.detail;

import app.node.SealedBase;

import app.support.EmptyHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body tied to an SmpViewModel; the node argument is accepted but never stored.
 */
public final class LoadDataLambda extends Oa.i_2 implements Function2 {
   public final SmpViewModel viewModel;
   public final String text;

   public LoadDataLambda(SmpViewModel viewModel, SealedBase node, String text, Ma.a_2 continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
      this.text = text;
   }

   /**
    * Passes null for the node, since only the view model and text are kept across copies.
    */
   @Override
   public final Ma.a_2 create(Object value, Ma.a_2 continuation) {
      String currentText = this.text;
      return new LoadDataLambda(this.viewModel, null, currentText, continuation);
   }

   /**
    * Never returns normally: the body always ends by throwing.
    */
   @Override
   public final Object invoke(Object scope, Object continuation) {
      ((LoadDataLambda)this.create((gb.x)scope, (Ma.a_2)continuation)).invokeSuspend(Unit.a);
      throw null;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Na.a_2 suspended = Na.a_2.COROUTINE_SUSPENDED;
      // Rethrows a failure carried in the result before the lazy data is read.
      Ia.q_2.b(result);
      // Reading the value forces the lazy holder to initialize.
      EmptyHolder holder = (EmptyHolder)this.viewModel.lazyTransferData.getValue();
      throw null;
   }
}
