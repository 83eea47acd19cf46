package app.chat.data;

import Ia.o_2;
import Na.a_2;
import Oa.c_2;

public final class IntArgResumer extends c_2 {

   public Object result;
   public int label;
   public final ChatRemoteRepository repository;

   public IntArgResumer(ChatRemoteRepository repository, c_2 completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks this object as resuming, so loadLatestMessages continues from
      // the saved label instead of starting a fresh call.
      this.label |= Integer.MIN_VALUE;
      result = this.repository.loadLatestMessages(0, this, null, null);
      return result == a_2.COROUTINE_SUSPENDED ? result : new o_2(result);
   }
}
