/*
 * Continuation for ChatMessageRepository.loadSessionRange. invokeSuspend records the resume value,
 * sets the sign bit of label, and re-enters loadSessionRange with this object as its continuation.
 */
package app.chat.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class SessionRangeResumer extends ContinuationImpl {

   public Object result;
   public int label;
   public final ChatMessageRepository repository;

   public SessionRangeResumer(ChatMessageRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Bit 31 marks the label while the lower bits keep the state. A state of 2 reads
      // -2147483646, and label & Integer.MAX_VALUE returns 2.
      this.label |= Integer.MIN_VALUE;
      result = this.repository.loadSessionRange(null, 0L, 0L, this);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : ResultBoxing.box(result);
   }
}
