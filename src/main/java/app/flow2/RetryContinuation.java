package app.flow2;

import kotlin.coroutines.Continuation;

public final class RetryContinuation extends Continuation {
   public int label;
   public final RegionSearcher owner;
   public Object result;
   public String key;

   public RetryContinuation(RegionSearcher owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resumed call so searchGroups continues with the saved key.
      this.label |= Integer.MIN_VALUE;
      return this.owner.searchGroups(null, this);
   }
}
