package app.chat.data;

import Ia.o_2;
import Na.a_2;
import Oa.c_2;

public final class QuadResumer extends c_2 {

   public Object result;
   public int label;
   public final ChatRemoteRepository repository;

   public QuadResumer(ChatRemoteRepository repository, c_2 completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flagging the top bit of label makes sendMessage treat this call as a resume of the
      // suspended run.
      this.label |= Integer.MIN_VALUE;
      result = this.repository.sendMessage(null, null, null, this);
      return result == a_2.COROUTINE_SUSPENDED ? result : new o_2(result);
   }
}
