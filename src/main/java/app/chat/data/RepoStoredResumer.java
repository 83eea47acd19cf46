/*
 * Continuation for ChatRemoteRepository.getChatInfo. invokeSuspend saves the resume value in
 * result, sets the sign bit of label, and calls getChatInfo again with itself as the continuation.
 * The completion given to the constructor is resumed by ContinuationImpl once this object
 * completes.
 */
package app.chat.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class RepoStoredResumer extends ContinuationImpl {

   public ChatRemoteRepository stored;
   public String firstArg;
   public String secondArg;
   public Object result;
   public int label;
   public final ChatRemoteRepository repository;

   public RepoStoredResumer(ChatRemoteRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the top bit changes, so the state number survives in the low 31 bits. A state of 1
      // reads -2147483647.
      this.label |= Integer.MIN_VALUE;
      result = this.repository.getChatInfo(null, null, null, null, this);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : ResultBoxing.box(result);
   }
}
