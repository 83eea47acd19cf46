package app.async;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class LoadBContinuation extends ContinuationImpl {
   public int label;
   public final MiniappRouterClient owner;
   public Object result;

   public LoadBContinuation(MiniappRouterClient owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resumed call so fetchAppRoute continues from label instead of
      // starting over; the null arguments are then ignored.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchAppRoute(null, null, this);
   }
}
