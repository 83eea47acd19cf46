/*
 * Resumes ChatRemoteRepository.getMessageSegment. Each resume records the incoming value in
 * result, flags label, and re-enters getMessageSegment with this object passed as its eighth and
 * final argument, the continuation.
 */
package app.chat.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class StringLongResumer extends ContinuationImpl {

   public String firstArg;
   public String secondArg;
   public Object result;
   public int label;
   public final ChatRemoteRepository repository;

   public StringLongResumer(ChatRemoteRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      result = this.repository.getMessageSegment(null, null, 0, null, null, 0L, 0L, this);
      // COROUTINE_SUSPENDED is returned by identity without boxing, so the caller also suspends. A
      // completed segment or other value is wrapped by ResultBoxing.box before being returned.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : ResultBoxing.box(result);
   }
}
