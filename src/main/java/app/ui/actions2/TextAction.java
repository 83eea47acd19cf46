/*
 * Replays one of two text composables with a stored String, an int and a click handler. Kind 0
 * calls showClickableText and every other kind calls showButtonText, with identical arguments. In
 * both cases the stored changed value, ORed with 1 and updated by the runtime, becomes the flags.
 */
package app.ui.actions2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui.dialog.UiHelpers;

public final class TextAction implements Function2
{


   /**
    * Only 0 is special; every other value selects the button variant.
    */
   public final int kind;

   public final String text;

   public final int value;

   public final Function0 onClick;

   public final int changed;

   public TextAction(String text, int value, Function0 onClick, int changed, int kind)
   {
      this.kind = kind;

      this.text = text;
      this.value = value;
      this.onClick = onClick;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object object, Object object2)
   {
      int kind = this.kind;
      Composer composer = (Composer) object;
      ((Integer) object2).intValue();
      switch (kind)
      {
         case 0:
         {
            // Example: changed 4 gives updateChangedFlags(5).
            int changed = RecomposeScopeImplKt.updateChangedFlags(
               this.changed | 1
            );
            UiHelpers.showClickableText(this.text, this.value, this.onClick, composer, (int) changed);
            return Unit.INSTANCE;
         }
         default:
         {
            int changed = RecomposeScopeImplKt.updateChangedFlags(
               this.changed | 1
            );
            UiHelpers.showButtonText(this.text, this.value, this.onClick, composer, (int) changed);
            return Unit.INSTANCE;
         }

      }
   }
}
