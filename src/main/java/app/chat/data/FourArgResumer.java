/*
 * Continuation for ChatRemoteRepository.uploadFile. invokeSuspend records the value it was resumed
 * with, flags label, and calls uploadFile again, passing this object as the continuation.
 */
package app.chat.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class FourArgResumer extends ContinuationImpl {

   public Object result;
   public int label;
   public final ChatRemoteRepository repository;

   public FourArgResumer(ChatRemoteRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the sign bit is set, so a label of 1 becomes -2147483647 while the low 31 bits still
      // hold 1; doing the OR twice changes nothing.
      this.label |= Integer.MIN_VALUE;
      result = this.repository.uploadFile(null, null, null, null, this);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : ResultBoxing.box(result);
   }
}
