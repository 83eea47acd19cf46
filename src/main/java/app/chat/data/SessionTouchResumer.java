package app.chat.data;

import Ia.o_2;
import Na.a_2;
import Oa.c_2;

public final class SessionTouchResumer extends c_2 {

   public Object result;
   public int label;
   public final ChatMessageRepository repository;

   public SessionTouchResumer(ChatMessageRepository repository, c_2 completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the top bit of label lets touchSession recognise a resume and continue from its
      // saved step.
      this.label |= Integer.MIN_VALUE;
      result = this.repository.touchSession(null, this);
      return result == a_2.COROUTINE_SUSPENDED ? result : new o_2(result);
   }
}
