/*
 * Resumes ChatRemoteRepository.loadMessages. The value it is resumed with is kept in result, label
 * is flagged with its top bit, and loadMessages is called again with this object as its final,
 * continuation argument.
 */
package app.chat.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class TwoStringResumer extends ContinuationImpl {

   public String firstArg;
   public String secondArg;
   public Object result;
   public int label;
   public final ChatRemoteRepository repository;

   public TwoStringResumer(ChatRemoteRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      result = this.repository.loadMessages(null, null, 0, null, null, null, this);
      // A suspended marker is returned untouched, signalling that the messages are not ready yet.
      // Any finished value is passed through ResultBoxing.box before it is returned.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : ResultBoxing.box(result);
   }
}
