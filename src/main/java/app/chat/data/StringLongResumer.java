package app.chat.data;

import Ia.o_2;
import Na.a_2;
import Oa.c_2;

public final class StringLongResumer extends c_2 {

   public String firstArg;
   public String secondArg;
   public Object result;
   public int label;
   public final ChatRemoteRepository repository;

   public StringLongResumer(ChatRemoteRepository repository, c_2 completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit tells getMessageSegment to resume here; firstArg and secondArg hold the
      // strings it kept across the suspension.
      this.label |= Integer.MIN_VALUE;
      result = this.repository.getMessageSegment(null, null, 0, null, null, 0L, 0L, this);
      return result == a_2.COROUTINE_SUSPENDED ? result : new o_2(result);
   }
}
