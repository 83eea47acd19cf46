/*
 * Restart lambda that keeps the arguments of one UiHelpers.showContentItem call and replays them
 * with the Composer it is given. The int changed is forwarded as an ordinary argument in third
 * position. The flags handed to the callee are always derived from the constant 1.
 */
package app.ui.actions2;

import app.model2.ParcelableEvent;
import app.model2.AppBarStyle;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.dialog.UiHelpers;

public final class SheetAction implements Function2
{

   public final ParcelableEvent sheet;

   public final AppBarStyle layoutState;

   public final int changed;

   public final Function0 onOpen;

   public final Function0 onClose;

   public final Function0 onDismiss;

   public final Function1 onSelect;

   /**
    * Keeps the seven values that invoke forwards. The three Function0 values and the Function1
    * reach the callee in the order they arrive here.
    */
   public SheetAction(ParcelableEvent sheet, AppBarStyle layoutState, int changed, Function0 onOpen, Function0 onClose, Function0 onDismiss, Function1 onSelect, int layoutState2)
   {

      this.sheet = sheet;
      this.layoutState = layoutState;
      this.changed = changed;
      this.onOpen = onOpen;
      this.onClose = onClose;
      this.onDismiss = onDismiss;
      this.onSelect = onSelect;
   }

   @Override
   public final Object invoke(Object value, Object object2)
   {
      // A null or non-Integer second argument throws here; its number is otherwise unused.
      Composer composer = (Composer) value;
      ((Integer) object2).getClass();
      // No stored field feeds this value, so every recomposition passes the same flags.
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(
         1
      );
      Function0 dismiss = this.onDismiss;
      Function1 select = this.onSelect;
      UiHelpers.showContentItem(this.sheet, this.layoutState, this.changed, this.onOpen, this.onClose, dismiss, select, composer, changedFlags);
      return Unit.INSTANCE;
   }
}
