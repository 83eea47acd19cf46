/*
 * Restart lambda for two composables that take a timestamp. Kind 0 replays showMessageBody with a
 * NavBar2UiModel, a Modifier and a Function0. Kind 1 replays showAccentLink with
 * Modifier.Companion, a String and a ClickHandler. label and callback are Object slots whose real
 * type depends on kind, and invoke casts them back to match. Neither branch uses a stored changed
 * value.
 */
package app.ui.actions2;

import app.model2.NavBar2UiModel;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.click.ClickHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui.dialog.UiHelpers;

public final class TimedAction implements Function2
{

   public final int kind;

   public final Object target;

   public final long timeMillis;

   public final Object label;

   public final Object callback;

   /**
    * Kind 0. A Modifier, not text, goes into label, and the changed argument is not kept.
    */
   public TimedAction(NavBar2UiModel target, long timeMillis, Modifier label, Function0 callback, int changed)
   {
      this.kind = 0;

      this.target = target;
      this.timeMillis = timeMillis;
      this.label = label;
      this.callback = callback;
   }

   /**
    * Kind 1. label holds the String, and the changed argument is not kept; invoke uses a fixed
    * constant instead.
    */
   public TimedAction(Modifier.Companion target, String label, long timeMillis, ClickHandler callback, int changed)
   {
      this.kind = 1;

      this.target = target;
      this.label = label;
      this.timeMillis = timeMillis;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object value, Object timeMillis)
   {
      switch (this.kind)
      {
         case 0:
         {
            Composer composer = (Composer) value;
            ((Integer) timeMillis).getClass();
            // The invoke parameter named timeMillis is reused to hold the flags. The field
            // this.timeMillis is what reaches the callee.
            timeMillis = RecomposeScopeImplKt.updateChangedFlags(
               1
            );
            Modifier label = (Modifier) this.label;
            Function0 callback = (Function0) this.callback;
            UiHelpers.showMessageBody( (NavBar2UiModel) this.target, this.timeMillis, label, callback, composer, (int) timeMillis);
            return Unit.INSTANCE;
         }
         // Covers kind 1 and any other nonzero kind.
         default:
         {
            Composer composer = (Composer) value;
            ((Integer) timeMillis).getClass();
            // Uses the fixed value 385 rather than kind 0's constant 1, so the two branches hand
            // their callees different flags.
            timeMillis = RecomposeScopeImplKt.updateChangedFlags(
               385
            );
            String label = (String) this.label;
            ClickHandler callback = (ClickHandler) this.callback;
            UiHelpers.showAccentLink((Modifier.Companion) this.target, label, this.timeMillis, callback, composer, (int) timeMillis);
            return Unit.INSTANCE;
         }

      }
   }
}
