/*
 * Restart lambda for one composable call. It keeps a Modifier, a NavBar2UiModel, five Function0
 * handlers, a Function1 and two flag ints, and invoke forwards all of them to
 * UiHelpers.showMessage. The first flag int, ORed with 1 and updated by the runtime, becomes the
 * changed value, while the second is passed through untouched.
 */
package app.ui.actions2;

import app.model2.NavBar2UiModel;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.dialog.UiHelpers;

public final class ScreenContentAction implements Function2
{

   public final Modifier modifier;

   public final NavBar2UiModel state;

   public final Function0 onBack;

   public final Function0 onNext;

   public final Function0 onRetry;

   public final Function0 onCancel;

   public final Function0 onConfirm;

   public final Function1 content;

   public final int changedFlags;

   public final int changedFlags2;

   /**
    * The handlers are stored in parameter order: onFinish goes to onNext, onAction to onRetry,
    * onPickRange to onCancel and onExport to onConfirm. showMessage receives them in that same
    * order.
    */
   public ScreenContentAction(Modifier modifier, NavBar2UiModel state, Function0 onBack, Function0 onFinish, Function0 onAction, Function0 onPickRange, Function0 onExport, Function1 content, int changedFlags, int changedFlags2)
   {

      this.modifier = modifier;
      this.state = state;
      this.onBack = onBack;
      this.onNext = onFinish;
      this.onRetry = onAction;
      this.onCancel = onPickRange;
      this.onConfirm = onExport;
      this.content = content;
      this.changedFlags = changedFlags;
      this.changedFlags2 = changedFlags2;
   }

   @Override
   public final Object invoke(Object value, Object object2)
   {
      Composer composer = (Composer) value;
      ((Integer) object2).getClass();
      // Example: changedFlags 0 gives updateChangedFlags(1), and changedFlags 2 gives
      // updateChangedFlags(3).
      int changed = RecomposeScopeImplKt.updateChangedFlags(
         this.changedFlags | 1
      );
      Function1 content = this.content;
      int changed2 = this.changedFlags2;
      UiHelpers.showMessage(this.modifier, this.state, this.onBack, this.onNext, this.onRetry, this.onCancel, this.onConfirm, content, composer, changed, changed2);
      return Unit.INSTANCE;
   }
}
