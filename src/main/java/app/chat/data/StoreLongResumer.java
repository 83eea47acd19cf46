/*
 * Continuation for ChatDraftStore.saveDraft. Each resume saves its value in result, flags label,
 * and calls saveDraft again with this object as the continuation.
 */
package app.chat.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class StoreLongResumer extends ContinuationImpl {

   public Object result;
   public int label;
   public final ChatDraftStore store;

   public StoreLongResumer(ChatDraftStore store, ContinuationImpl completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the top bit changes. A label of 0 becomes -2147483648, and a label of 1 becomes
      // -2147483647.
      this.label |= Integer.MIN_VALUE;
      result = this.store.saveDraft(null, 0L, this);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : ResultBoxing.box(result);
   }
}
