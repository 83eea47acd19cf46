package app.flow2;

import kotlin.coroutines.Continuation;

import app.region.RegionGroupsData;

public final class StepContinuation extends Continuation {
   public int label;
   public final CachedRegionLoader owner;
   public Object result;
   public RegionGroupsData selection;
   public Object value;

   public StepContinuation(CachedRegionLoader owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.value = value;
      // The sign bit marks a resumed call so fetchRegions picks up its saved selection and label.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchRegions(this);
   }
}
