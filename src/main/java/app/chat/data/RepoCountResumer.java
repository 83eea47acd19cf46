/*
 * Continuation for ChatRemoteRepository.postComment. Each resume writes its value to result, flags
 * label, and calls postComment again, passing this object in the continuation position.
 */
package app.chat.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class RepoCountResumer extends ContinuationImpl {

   public Object result;
   public int label;
   public final ChatRemoteRepository repository;

   public RepoCountResumer(ChatRemoteRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      result = this.repository.postComment(null, null, null, this);
      // COROUTINE_SUSPENDED is compared by identity and passed straight through. Only a completed
      // result is sent through ResultBoxing.box.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : ResultBoxing.box(result);
   }
}
