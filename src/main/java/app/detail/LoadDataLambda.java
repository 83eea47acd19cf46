/*
 * Coroutine body bound to an SmpViewModel and a text value. invoke builds a fresh copy through
 * create and runs invokeSuspend on it. invokeSuspend first rethrows any failure in the resumed
 * result, then reads the value of the view model's lazyTransferData as an EmptyHolder.
 */
package app.detail;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import app.node.SealedBase;

import app.support.EmptyHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadDataLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SmpViewModel viewModel;
   public final String text;

   public LoadDataLambda(SmpViewModel viewModel, SealedBase node, String text, Continuation continuation) {
      // Arity 2 counts the scope and the continuation that invoke receives.
      super(2, continuation);
      this.viewModel = viewModel;
      this.text = text;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // The copy keeps the same view model and text; the value argument is ignored.
      String currentText = this.text;
      return new LoadDataLambda(this.viewModel, null, currentText, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      ((LoadDataLambda)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
      throw null;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // The cast means a value of any other type fails with ClassCastException here.
      EmptyHolder holder = (EmptyHolder)this.viewModel.lazyTransferData.getValue();
      throw null;
   }
}
