/*
 * Resumes ChatRemoteRepository.loadLatestMessages. Each resume stores its value in result, flags
 * label, and re-enters loadLatestMessages with this object given as its continuation argument.
 */
package app.chat.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class IntArgResumer extends ContinuationImpl {

   public Object result;
   public int label;
   public final ChatRemoteRepository repository;

   public IntArgResumer(ChatRemoteRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      result = this.repository.loadLatestMessages(0, this, null, null);
      // COROUTINE_SUSPENDED is returned unchanged, which tells the coroutine machinery to wait for
      // a later resume. Any other value is handed to ResultBoxing.box first.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : ResultBoxing.box(result);
   }
}
