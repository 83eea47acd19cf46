/*
 * Keeps the arguments of one of eight composable calls so the runtime can run it again on
 * recomposition, using only two Object slots and two ints. invoke casts the Composer, checks the
 * Integer argument and switches on kind. The two int fields swap roles between kinds. In kinds 0
 * and 5 and the default branch, changedFlags supplies the flags and index is a real argument. In
 * kinds 1 to 4 and 6, index supplies the flags and changedFlags is passed unchanged as a trailing
 * int.
 */
package app.ui.actions2;

import android.os.Parcelable;

import app.model2.PairRowUiModel;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.accessibility.AccessibilityCompat;
import app.lambda2.BadgeConverter;
import app.ui.common.AppHelpers;
import app.ui.dialog.UiHelpers;
import app.ui.models.InformerUiModel;
import spinner.model.Spinner2UiModel;
import androidx.compose.foundation.shape.RoundedCornerShape;
import app.ui.views.ViewUtils;
import app.ui.compose4.AvatarType;
import app.ui.compose4.ButtonBarType;
import app.ui.widgets.CheckoutInfoCallbacks;

public final class MultiCaseAction implements Function2
{

   /**
    * Values 0 to 6 have their own cases. 7, set by the String constructor, and any value outside 0
    * to 6 take the BadgeImage branch.
    */
   public final int kind;

   public final Object target;

   public final Object content;

   public final int index;

   public final int changedFlags;

   /**
    * Generic form. The caller chooses kind and must put into target and content the types that
    * kind's branch casts, or invoke throws ClassCastException.
    */
   public MultiCaseAction(int index, Object target, int changedFlags, int kind, Object content)
   {
      this.kind = kind;

      this.target = target;
      this.content = content;
      this.index = index;
      this.changedFlags = changedFlags;
   }

   /**
    * Same fields as the generic form, with target typed as Parcelable. The cast in invoke still
    * decides what target must really be for the chosen kind.
    */
   public MultiCaseAction(Parcelable target, int index, Object content, int changedFlags, int kind)
   {
      this.kind = kind;

      this.target = target;
      this.index = index;
      this.content = content;
      this.changedFlags = changedFlags;
   }

   /**
    * Kind 7, which only the default branch handles. The String and Integer become BadgeImage's
    * text and content arguments, next to index.
    */
   public MultiCaseAction(String target, Integer content, int index, int changedFlags)
   {
      this.kind = 7;

      this.target = target;
      this.content = content;
      this.index = index;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object value, Object docId)
   {
      switch (this.kind)
      {
         case 0:
         {
            Composer composer = (Composer) value;
            ((Integer) docId).intValue();
            // Example: changedFlags 2 with kind 0 gives updateChangedFlags(3), and index is passed
            // between the model and the Function1.
            docId = RecomposeScopeImplKt.updateChangedFlags(
               this.changedFlags | 1
            );
            UiHelpers.showPairRow((PairRowUiModel) this.target, this.index, (Function1) this.content, composer, (int) docId);
            return Unit.INSTANCE;
         }
         case 1:
         {
            Composer composer = (Composer) value;
            ((Integer) docId).getClass();
            // Example: index 4 gives updateChangedFlags(5), and the stored changedFlags follows
            // the Composer unchanged.
            docId = RecomposeScopeImplKt.updateChangedFlags(
               this.index | 1
            );
            int changedFlags = this.changedFlags;
            UiHelpers.showTypeIndicator((ButtonBarType) this.target, (Modifier) this.content, composer, (int) docId, changedFlags);
            return Unit.INSTANCE;
         }
         case 2:
         {
            Composer composer = (Composer) value;
            ((Integer) docId).getClass();
            docId = RecomposeScopeImplKt.updateChangedFlags(
               this.index | 1
            );
            AvatarType type = (AvatarType) this.content;
            int changedFlags = this.changedFlags;
            AppHelpers.StatusIcon( (Modifier) this.target, type, composer, (int) docId, changedFlags);
            return Unit.INSTANCE;
         }
         case 3:
         {
            Composer composer = (Composer) value;
            ((Integer) docId).getClass();
            docId = RecomposeScopeImplKt.updateChangedFlags(
               this.index | 1
            );
            ViewUtils.showCheckoutInfo((CheckoutInfoCallbacks) this.target, (Modifier) this.content, composer, (int) docId, this.changedFlags);
            return Unit.INSTANCE;
         }
         case 4:
         {
            Composer composer = (Composer) value;
            ((Integer) docId).getClass();
            docId = RecomposeScopeImplKt.updateChangedFlags(
               this.index | 1
            );
            RoundedCornerShape spec = (RoundedCornerShape) this.content;
            int changedFlags = this.changedFlags;
            com.bumptech.glide.d_2.RoundedContainer( (Modifier) this.target, spec, composer, (int) docId, changedFlags);
            return Unit.INSTANCE;
         }
         case 5:
         {
            Composer composer = (Composer) value;
            ((Integer) docId).getClass();
            // Kind 5 uses the same layout as kind 0: flags come from changedFlags, and index is
            // forwarded between the model and the Modifier.
            docId = RecomposeScopeImplKt.updateChangedFlags(
               this.changedFlags | 1
            );
            int index = this.index;
            AccessibilityCompat.showInformer((InformerUiModel) this.target, index, (Modifier) this.content, composer, (int) docId);
            return Unit.INSTANCE;
         }
         case 6:
         {
            Composer composer = (Composer) value;
            ((Integer) docId).getClass();
            // Kind 6 reads content as the spinner model and target as the Modifier, the reverse of
            // kind 3's slot use.
            docId = RecomposeScopeImplKt.updateChangedFlags(
               this.index | 1
            );
            Spinner2UiModel spinner = (Spinner2UiModel) this.content;
            int changedFlags = this.changedFlags;
            AccessibilityCompat.showSpinner( (Modifier) this.target, spinner, composer, (int) docId, changedFlags);
            return Unit.INSTANCE;
         }
         default:
         {
            Composer composer = (Composer) value;
            ((Integer) docId).getClass();
            docId = RecomposeScopeImplKt.updateChangedFlags(
               this.changedFlags | 1
            );
            // This branch always uses Modifier.Companion; no stored modifier reaches BadgeImage.
            Modifier.Companion modifier = Modifier.Companion;
            Integer content = (Integer) this.content;
            int index = this.index;
            app.lambda2.BadgeConverterKt.BadgeImage( modifier, (String) this.target, content, index, composer, (int) docId);
            return Unit.INSTANCE;
         }

      }
   }
}
