package app.chat.data;

import Ia.o_2;
import Na.a_2;
import Oa.c_2;

public final class TwoStringResumer extends c_2 {

   public String firstArg;
   public String secondArg;
   public Object result;
   public int label;
   public final ChatRemoteRepository repository;

   public TwoStringResumer(ChatRemoteRepository repository, c_2 completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit tells loadMessages to reuse this object and its saved firstArg and secondArg
      // rather than allocate new state.
      this.label |= Integer.MIN_VALUE;
      result = this.repository.loadMessages(null, null, 0, null, null, null, this);
      return result == a_2.COROUTINE_SUSPENDED ? result : new o_2(result);
   }
}
