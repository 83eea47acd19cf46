package app.chat.data;

import Ia.o_2;
import Na.a_2;
import Oa.c_2;

public final class RepoStoredResumer extends c_2 {

   public ChatRemoteRepository stored;
   public String firstArg;
   public String secondArg;
   public Object result;
   public int label;
   public final ChatRemoteRepository repository;

   public RepoStoredResumer(ChatRemoteRepository repository, c_2 completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit tells getChatInfo to resume; stored, firstArg and secondArg hold the
      // repository and strings kept across the suspension.
      this.label |= Integer.MIN_VALUE;
      result = this.repository.getChatInfo(null, null, null, null, this);
      return result == a_2.COROUTINE_SUSPENDED ? result : new o_2(result);
   }
}
