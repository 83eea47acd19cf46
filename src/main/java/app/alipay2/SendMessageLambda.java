package app.alipay2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that passes the captured message to the view model's how-it-works use case.
 */
public final class SendMessageLambda extends Oa.i_2 implements Function2 {
   public final AlipayViewModel2 viewModel;
   public final String message;

   public SendMessageLambda(AlipayViewModel2 viewModel, String message, Ma.a_2 continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
      this.message = message;
   }

   /**
    * Each start needs a fresh instance bound to the given continuation, carrying the same view
    * model and message.
    */
   @Override
   public final Ma.a_2 create(Object value, Ma.a_2 continuation) {
      return new SendMessageLambda(this.viewModel, this.message, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((SendMessageLambda)this.create((gb.x)scope, (Ma.a_2)continuation)).invokeSuspend(Unit.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Na.a_2 suspended = Na.a_2.COROUTINE_SUSPENDED;
      // Rethrows if the incoming result holds a failure before the body runs.
      Ia.q_2.b(result);
      this.viewModel.startHowItWorksUseCase.invoke(this.message);
      return Unit.a;
   }
}
