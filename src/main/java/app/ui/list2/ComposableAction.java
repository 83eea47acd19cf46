/*
 * Restart lambda for two list composables. Kind 0 replays renderChipSuggest with a ChipSuggest, an
 * index and a content lambda. Kind 1 replays renderClassifier with a String, a ClassifierType and
 * an index. model and content are Object slots cast according to kind. The two flag ints swap
 * roles: kind 0 builds the runtime flags from changedFlags and passes changedFlags2 as a trailing
 * int, while kind 1 builds them from changedFlags2 and passes changedFlags as an ordinary argument
 * ahead of the Modifier.
 */
package app.ui.list2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.sheet.AppGraph;
import app.ui.accessibility.AccessibilityCompat;
import chip.ChipSuggest;
import app.model.parcel2.ClassifierType;

public final class ComposableAction implements Function2
{

   public final int kind;

   public final Modifier modifier;

   public final Object model;

   public final int index;

   public final Object content;

   public final int changedFlags;

   public final int changedFlags2;

   /**
    * Kind 0. model holds the ChipSuggest and content holds the Function2 rendered inside it.
    */
   public ComposableAction(Modifier modifier, ChipSuggest model, int index, Function2 content, int changedFlags, int changedFlags2)
   {
      this.kind = 0;

      this.modifier = modifier;
      this.model = model;
      this.index = index;
      this.content = content;
      this.changedFlags = changedFlags;
      this.changedFlags2 = changedFlags2;
   }

   /**
    * Kind 1. The parameters arrive in a different order from kind 0 but land in the same fields,
    * with the String in model and the ClassifierType in content.
    */
   public ComposableAction(String model, ClassifierType content, int index, int changedFlags, Modifier modifier, int changedFlags2)
   {
      this.kind = 1;

      this.model = model;
      this.content = content;
      this.index = index;
      this.changedFlags = changedFlags;
      this.modifier = modifier;
      this.changedFlags2 = changedFlags2;
   }

   @Override
   public final Object invoke(Object value, Object flags)
   {
      int kind = this.kind;
      Composer composer = (Composer) value;
      ((Integer) flags).getClass();
      switch (kind)
      {
         case 0:
         {
            // The parameter flags is reused to hold the result, which is then unboxed for the
            // call.
            flags = RecomposeScopeImplKt.updateChangedFlags(
               this.changedFlags | 1
            );
            Function2 content = (Function2) this.content;
            int changedFlags = this.changedFlags2;
            AccessibilityCompat.renderChipSuggest(
               this.modifier, (ChipSuggest) this.model, this.index, content, composer, (int) flags, changedFlags
            );
            return Unit.INSTANCE;
         }

         default:
         {
            // Example: changedFlags2 2 gives updateChangedFlags(3), and changedFlags goes through
            // unchanged just before the Modifier.
            flags = RecomposeScopeImplKt.updateChangedFlags(
               this.changedFlags2 | 1
            );
            int changedFlags = this.changedFlags;
            ClassifierType content = (ClassifierType) this.content;
            Modifier modifier = this.modifier;
            AppGraph.renderClassifier(
               (String) this.model, (ClassifierType) content, this.index, changedFlags, modifier, composer, (int) flags
            );
            return Unit.INSTANCE;
         }
      }
   }
}
