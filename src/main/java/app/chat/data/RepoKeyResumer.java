/*
 * Continuation for ChatRemoteRepository.downloadFile. When resumed, it saves the incoming value in
 * result, sets the top bit of label, and calls downloadFile again with itself as the continuation.
 */
package app.chat.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class RepoKeyResumer extends ContinuationImpl {

   public String arg;
   public Object result;
   public int label;
   public final ChatRemoteRepository repository;

   public RepoKeyResumer(ChatRemoteRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Because this is an OR, a label that already has the sign bit set stays the same. With 1 it
      // becomes -2147483647.
      this.label |= Integer.MIN_VALUE;
      result = this.repository.downloadFile(null, this);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : ResultBoxing.box(result);
   }
}
