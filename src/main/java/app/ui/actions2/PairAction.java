/*
 * Holds the arguments of one of three composable calls so they can run again on recomposition. The
 * Composer cast and the Integer check happen before the switch, so they apply to every kind. Kinds
 * 0 and 1 take their flags from changed2 and pass changed as an ordinary argument. Kind 2 swaps
 * the two, building the flags from changed and forwarding changed2 as a trailing int.
 */
package app.ui.actions2;

import app.model2.NavBar2UiModel;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.dialog.UiHelpers;

/**
 * Deferred recomposition for three text or summary renderers; kinds 0 and 1 take a String in the
 * modifier slot, kind 2 a real Modifier.
 */
public final class PairAction implements Function2
{

   public final int kind;

   public final Object owner;

   public final Object modifier;

   public final int changed;

   public final long duration;

   public final int changed2;

   /**
    * Kind 2. The NavBar2UiModel becomes the owner, and duration is forwarded to showMessageSummary
    * unchanged.
    */
   public PairAction(NavBar2UiModel owner, long duration, Modifier modifier, int changed, int changed2)
   {
      this.kind = 2;

      this.owner = owner;
      this.duration = duration;
      this.modifier = modifier;
      this.changed = changed;
      this.changed2 = changed2;
   }

   /**
    * Intended for kinds 0 and 1. Any other kind falls to the kind 2 branch, whose cast of owner to
    * NavBar2UiModel then throws ClassCastException.
    */
   public PairAction(Modifier.Companion owner, String modifier, int changed, long duration, int changed2, int kind)
   {
      this.kind = kind;

      this.owner = owner;
      this.modifier = modifier;
      this.changed = changed;
      this.duration = duration;
      this.changed2 = changed2;
   }

   @Override
   public final Object invoke(Object value, Object object2)
   {
      int kind = this.kind;
      Composer composer = (Composer) value;
      ((Integer) object2).getClass();
      switch (kind)
      {
         case 0:
         {
            // Example: changed2 8 gives updateChangedFlags(9), and changed goes to the callee as a
            // plain int before duration.
            int changed = RecomposeScopeImplKt.updateChangedFlags(
               this.changed2 | 1
            );
            int changedLocal = this.changed;
            long duration = this.duration;
            UiHelpers.showAccentText( (Modifier.Companion) this.owner, (String) this.modifier, changedLocal, duration, composer, (int) changed);
            return Unit.INSTANCE;
         }
         case 1:
         {
            int changed = RecomposeScopeImplKt.updateChangedFlags(
               this.changed2 | 1
            );
            int changedLocal = this.changed;
            long duration = this.duration;
            UiHelpers.showTextWithColor( (Modifier.Companion) this.owner, (String) this.modifier, changedLocal, duration, composer, (int) changed);
            return Unit.INSTANCE;
         }
         // Reached by kind 2 and by any kind other than 0 and 1.
         default:
         {
            int changed = RecomposeScopeImplKt.updateChangedFlags(
               this.changed | 1
            );
            Modifier modifier = (Modifier) this.modifier;
            int changed2 = this.changed2;
            UiHelpers.showMessageSummary( (NavBar2UiModel) this.owner, this.duration, modifier, composer, (int) changed, (int) changed2);
            return Unit.INSTANCE;
         }

      }
   }
}
