/*
 * Keeps the current collector, sync state and label that EventCollector.handleState needs across a
 * suspension, and resumes into it.
 */
package app.ui.feed;

import app.mapping3.SyncState;

// Continuation state of EventCollector.handleState.
public final class ReloadStep extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public EventCollector currentCollector;
   public int label;
   public SyncState state;
   public Object result;
   public final EventCollector owner;

   public ReloadStep(EventCollector owner, kotlin.coroutines.Continuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Stores the resumed result and sets the top bit of label, then calls handleState on the
      // owner with null for the state and this object as continuation.
      this.label |= Integer.MIN_VALUE;
      return this.owner.handleState(null, this);
   }
}
