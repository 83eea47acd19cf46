package app.alipay2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that passes the captured message to the how-it-works use case of the view model.
 */
public final class NotifyLambda extends Oa.i_2 implements Function2 {
   public final AlipayViewModel viewModel;
   public final String message;

   public NotifyLambda(AlipayViewModel viewModel, String message, Ma.a_2 continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
      this.message = message;
   }

   /**
    * Builds a fresh instance per start, so the same message can be delivered again.
    */
   @Override
   public final Ma.a_2 create(Object value, Ma.a_2 continuation) {
      return new NotifyLambda(this.viewModel, this.message, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((NotifyLambda)this.create((gb.x)scope, (Ma.a_2)continuation)).invokeSuspend(Unit.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Na.a_2 suspended = Na.a_2.COROUTINE_SUSPENDED;
      // Rethrows a failure carried in the result before the use case runs.
      Ia.q_2.b(result);
      this.viewModel.howItWorksUseCase.invoke(this.message);
      return Unit.a;
   }
}
