/*
 * Keeps the arguments of one of seven composable calls so the Compose runtime can run that call
 * again when its scope recomposes. Each constructor fixes kind and fills the five Object slots and
 * flags. invoke is called with a Composer and an Integer. It switches on kind, casts the slots
 * back to the types that kind's constructor took, and forwards them with newly computed changed
 * flags. Which slot a value lands in differs by kind, so a constructor and its switch case must
 * agree on the mapping. Kind 3, and any kind outside 0 to 5, can be set only through the generic
 * constructor.
 */
package app.ui.actions2;

import app.model2.AnimatedTransition;
import app.model2.AppBarStyle;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.text.TextAppearance;
import ui.stepper.StepperTexts;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.actiontypes.ActionTypeGroup;
import app.ui.actiontypes.ActionTypeList;
import app.ui.dialog.UiHelpers;
import app.ui.model.PartButtonUiModel;
import app.ui.parts.ChipGroup;
import rating.PartRatingUiModel;
import app.ui.stepper.StepperViews;
import app.sheet.CardComponents;
import app.sheet.RatingComponents;

public final class MultiActionDispatch implements Function2
{

   /**
    * Picks the branch in invoke. Values 0 to 5 each have their own case, and every other value
    * falls to the InfoCard branch.
    */
   public final int kind;

   public final Object first;

   public final Object second;

   /**
    * Kinds 0 to 3 and the default case forward it as a plain argument. In kinds 4 and 5 it is
    * instead the base of the changed flags, as flags | 1.
    */
   public final int flags;

   public final Object third;

   public final Object fourth;

   public final Object fifth;

   /**
    * Kind 0. The trailing changed argument is not stored, and invoke rebuilds the flags from the
    * constant 1.
    */
   public MultiActionDispatch(AnimatedTransition first, AppBarStyle second, int flags, Function0 third, Function0 fourth, Function0 fifth, int changed)
   {
      this.kind = 0;

      this.first = first;
      this.second = second;
      this.flags = flags;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
   }

   /**
    * Kind 5. The ActionTypeGroup goes into fourth, the StepperTexts into fifth and the Function0
    * into third, which is where case 5 reads them back from.
    */
   public MultiActionDispatch(Modifier first, ActionTypeList second, ActionTypeGroup fourth, StepperTexts fifth, Function0 third, int flags)
   {
      this.kind = 5;

      this.first = first;
      this.second = second;
      this.fourth = fourth;
      this.fifth = fifth;
      this.third = third;
      this.flags = flags;
   }

   /**
    * Generic form used for kind 3 and the default branch, though it accepts any kind. The caller
    * must put into each slot the type the chosen case casts, or invoke throws ClassCastException.
    * changedFlags is not kept.
    */
   public MultiActionDispatch(Object first, Object second, Object third, Object fourth, Object fifth, int changedFlags, int flags, int kind)
   {
      this.kind = kind;

      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
      this.flags = flags;
   }

   /**
    * Kind 1. The TextAppearance goes into fourth and the Function1 into fifth, leaving third for
    * the Function0.
    */
   public MultiActionDispatch(String first, Modifier second, TextAppearance fourth, int flags, Function0 third, Function1 fifth, int changed)
   {
      this.kind = 1;

      this.first = first;
      this.second = second;
      this.fourth = fourth;
      this.flags = flags;
      this.third = third;
      this.fifth = fifth;
   }

   /**
    * Kind 2. The third String lands in fifth, and the two Function0 values land in third and
    * fourth.
    */
   public MultiActionDispatch(String first, String second, String fifth, Function0 third, Function0 fourth, int changedFlags, int flags)
   {
      this.kind = 2;

      this.first = first;
      this.second = second;
      this.fifth = fifth;
      this.third = third;
      this.fourth = fourth;
      this.flags = flags;
   }

   /**
    * Kind 4. Here flags is the changed bitmask that invoke ORs with 1 before the runtime updates
    * it.
    */
   public MultiActionDispatch(PartRatingUiModel first, Modifier second, Function0 third, Function0 fourth, Function1 fifth, int flags)
   {
      this.kind = 4;

      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
      this.flags = flags;
   }

   /**
    * Every branch casts value to Composer and dereferences object2 as an Integer, so a null or
    * non-Integer second argument throws; its number is never used. Every branch returns
    * Unit.INSTANCE.
    */
   @Override
   public final Object invoke(Object value, Object object2)
   {
      switch (this.kind)
      {
         case 0:
         {
            Composer composer = (Composer) value;
            ((Integer) object2).getClass();
            // No stored field feeds these flags, so kind 0 passes the same value on every restart,
            // and flags travels as an ordinary argument ahead of the callbacks.
            int changedFlags = RecomposeScopeImplKt.updateChangedFlags(
               1
            );
            Function0 fourth = (Function0) this.fourth;
            Function0 fifth = (Function0) this.fifth;
            UiHelpers.showAnimatedCard(
               (AnimatedTransition) this.first, (AppBarStyle) this.second, this.flags, (Function0) this.third, fourth, fifth, composer, changedFlags
            );
            return Unit.INSTANCE;
         }
         case 1:
         {
            Composer composer = (Composer) value;
            ((Integer) object2).getClass();
            // The object2 parameter is reused to hold the boxed flags, which are unboxed as the
            // call's last argument.
            object2 = RecomposeScopeImplKt.updateChangedFlags(
               1
            );
            String first = (String) this.first;
            Function0 thirdActions = (Function0) this.third;
            Function1 fifth = (Function1) this.fifth;
            com.bumptech.glide.e_2.f(
               first, (Modifier) this.second, (TextAppearance) this.fourth, this.flags, thirdActions, fifth, composer, (int) object2
            );
            return Unit.INSTANCE;
         }
         case 2:
         {
            Composer composer = (Composer) value;
            ((Integer) object2).getClass();
            object2 = RecomposeScopeImplKt.updateChangedFlags(
               1
            );
            Function0 fourth = (Function0) this.fourth;
            int flagsValue = this.flags;
            // flags follows the computed changed value as a separate trailing int and is not
            // folded into it.
            com.bumptech.glide.d_2.ShowInfoDialog( (String) this.first, (String) this.second, (String) this.fifth, (Function0) this.third, fourth, composer, (int) object2, flagsValue);
            return Unit.INSTANCE;
         }
         case 3:
         {
            Composer composer = (Composer) value;
            ((Integer) object2).getClass();
            object2 = RecomposeScopeImplKt.updateChangedFlags(
               1
            );
            PartButtonUiModel model = (PartButtonUiModel) this.first;
            Function0 fifth = (Function0) this.fifth;
            int flagsValue = this.flags;
            // Same layout as kind 2. The flags built from 1 come first and the stored flags are
            // passed raw after them.
            ChipGroup.PartButtonRow( model, (Modifier) this.second, (Function0) this.third, (Function0) this.fourth, fifth, composer, (int) object2, flagsValue);
            return Unit.INSTANCE;
         }
         case 4:
         {
            Composer composer = (Composer) value;
            ((Integer) object2).getClass();
            // Example: flags 6 gives updateChangedFlags(7), while an odd value such as 5 stays 5
            // because its low bit is already set.
            object2 = RecomposeScopeImplKt.updateChangedFlags(
               this.flags | 1
            );
            PartRatingUiModel model = (PartRatingUiModel) this.first;
            Function0 fourthAction = (Function0) this.fourth;
            Function1 fifth = (Function1) this.fifth;
            RatingComponents.PartRating(
               model, (Modifier) this.second, (Function0) this.third, fourthAction, fifth, composer, (int) object2
            );
            return Unit.INSTANCE;
         }
         case 5:
         {
            Composer composer = (Composer) value;
            ((Integer) object2).getClass();
            object2 = RecomposeScopeImplKt.updateChangedFlags(
               this.flags | 1
            );
            StepperTexts texts = (StepperTexts) this.fifth;
            Function0 third = (Function0) this.third;
            // Stepper receives the slots in the order first, second, fourth, fifth, third, which
            // matches where the kind 5 constructor stored them.
            StepperViews.Stepper(
               (Modifier) this.first, (ActionTypeList) this.second, (ActionTypeGroup) this.fourth, texts, third, composer, (int) object2
            );
            return Unit.INSTANCE;
         }

         default:
         {
            Composer composer2 = (Composer) value;
            ((Integer) object2).getClass();
            object2 = RecomposeScopeImplKt.updateChangedFlags(
               1
            );
            // Default kind expects first to be a Modifier and second to fifth Strings.
            String fifth = (String) this.fifth;
            int flagsValue = this.flags;
            // As in kinds 2 and 3, the stored flags go after the computed value as a trailing int.
            CardComponents.InfoCard(
               (Modifier) this.first, (String) this.second, (String) this.third, (String) this.fourth, fifth, composer2, (int) object2, flagsValue
            );
            return Unit.INSTANCE;
         }

      }
   }
}
