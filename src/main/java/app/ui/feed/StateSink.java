/*
 * Flow collector that takes SyncOutcome values and acts on none of them. It only checks that each
 * value is a SyncIdle, SyncFailure or SyncSuccess and returns Unit.
 */
package app.ui.feed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import app.mapping3.SyncFailure;
import app.mapping3.SyncIdle;
import app.mapping3.SyncOutcome;
import app.mapping3.SyncSuccess;

public final class StateSink implements kotlinx.coroutines.flow.FlowCollector<Object> {
   /**
    * Holds no state, so one shared instance serves every collection.
    */
   public static final StateSink INSTANCE = new StateSink();

   @Override
   public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
      SyncOutcome outcome = (SyncOutcome)value;
      if (!(outcome instanceof SyncIdle) && !(outcome instanceof SyncFailure) && !(outcome instanceof SyncSuccess)) {
         // Any other SyncOutcome subtype ends collection with this exception; a value that is not
         // a SyncOutcome at all fails earlier on the cast.
         throw new NoWhenBranchMatchedException();
      }

      return Unit.INSTANCE;
   }
}
