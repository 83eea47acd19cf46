/*
 * Resumes ChatMessageRepository.loadSessionByKey. The incoming value is saved in result, label is
 * flagged, and loadSessionByKey is re-entered with this object passed as its continuation.
 */
package app.chat.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class SessionKeyResumer extends ContinuationImpl {

   public Object result;
   public int label;
   public final ChatMessageRepository repository;

   public SessionKeyResumer(ChatMessageRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      result = this.repository.loadSessionByKey(null, 0L, null, this);
      // The suspended marker travels up unchanged, signalling that the work is not done yet. Any
      // completed value is wrapped by ResultBoxing.box.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : ResultBoxing.box(result);
   }
}
