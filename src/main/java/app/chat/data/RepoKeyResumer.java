package app.chat.data;

import Ia.o_2;
import Na.a_2;
import Oa.c_2;

public final class RepoKeyResumer extends c_2 {

   public String arg;
   public Object result;
   public int label;
   public final ChatRemoteRepository repository;

   public RepoKeyResumer(ChatRemoteRepository repository, c_2 completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit tells downloadFile to resume here, reading the key it kept in arg across the
      // suspension.
      this.label |= Integer.MIN_VALUE;
      result = this.repository.downloadFile(null, this);
      return result == a_2.COROUTINE_SUSPENDED ? result : new o_2(result);
   }
}
