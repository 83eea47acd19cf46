/*
 * Resumes ChatDraftStore.findDraft. The incoming value goes into result, label has its sign bit
 * set, and findDraft is called again with this object as its continuation.
 */
package app.chat.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class StoreKeyResumer extends ContinuationImpl {

   public String arg;
   public Object result;
   public int label;
   public final ChatDraftStore store;

   public StoreKeyResumer(ChatDraftStore store, ContinuationImpl completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      result = this.store.findDraft(null, this);
      // A suspended marker is returned as is so the caller waits. A found value or other result is
      // boxed by ResultBoxing.box.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : ResultBoxing.box(result);
   }
}
