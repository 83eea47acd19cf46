/*
 * Continuation for ChatRemoteRepository.getPinnedMessages. invokeSuspend saves the resume value,
 * flags label, and calls getPinnedMessages again with itself as the continuation.
 */
package app.chat.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class ObjectResumer extends ContinuationImpl {

   public Object result;
   public int label;
   public final ChatRemoteRepository repository;

   /**
    * The completion passed to ContinuationImpl is the continuation resumed once this one finishes,
    * so it must be the caller's own continuation.
    */
   public ObjectResumer(ChatRemoteRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      result = this.repository.getPinnedMessages(null, this);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : ResultBoxing.box(result);
   }
}
