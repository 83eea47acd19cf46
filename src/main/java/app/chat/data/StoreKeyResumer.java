package app.chat.data;

import Ia.o_2;
import Na.a_2;
import Oa.c_2;

public final class StoreKeyResumer extends c_2 {

   public String arg;
   public Object result;
   public int label;
   public final ChatDraftStore store;

   public StoreKeyResumer(ChatDraftStore store, c_2 completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit tells findDraft to resume here, reading the key it kept in arg across the
      // suspension.
      this.label |= Integer.MIN_VALUE;
      result = this.store.findDraft(null, this);
      return result == a_2.COROUTINE_SUSPENDED ? result : new o_2(result);
   }
}
