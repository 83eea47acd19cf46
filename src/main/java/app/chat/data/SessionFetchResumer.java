/*
 * Continuation for ChatMessageRepository.fetchSession. Each resume records its value in result,
 * sets the sign bit of label, and calls fetchSession again with this object as the continuation.
 */
package app.chat.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class SessionFetchResumer extends ContinuationImpl {

   public Object result;
   public int label;
   public final ChatMessageRepository repository;

   public SessionFetchResumer(ChatMessageRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only bit 31 is touched. A label of 3 reads -2147483645 afterwards, with 3 still in the low
      // bits.
      this.label |= Integer.MIN_VALUE;
      result = this.repository.fetchSession(null, this);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : ResultBoxing.box(result);
   }
}
