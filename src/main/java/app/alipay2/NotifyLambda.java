/*
 * Coroutine body that passes a stored message to the view model's howItWorksUseCase. invoke first
 * calls create to get a fresh copy bound to the given continuation, then runs invokeSuspend on
 * that copy with Unit. The body has no suspension point and returns Unit once the use case call
 * returns.
 */
package app.alipay2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NotifyLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
   public final AlipayViewModel viewModel;
   public final String message;

   public NotifyLambda(AlipayViewModel viewModel, String message, kotlin.coroutines.Continuation continuation) {
      // Arity 2 counts the scope and the continuation that invoke receives.
      super(2, continuation);
      this.viewModel = viewModel;
      this.message = message;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
      // Each start gets a new instance carrying the same viewModel and message; the value argument
      // is ignored.
      return new NotifyLambda(this.viewModel, this.message, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((NotifyLambda)this.create((kotlinx.coroutines.CoroutineScope)scope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows the failure carried by result, if any, before the use case is called.
      kotlin.ResultKt.throwOnFailure(result);
      this.viewModel.howItWorksUseCase.invoke(this.message);
      return Unit.INSTANCE;
   }
}
