/*
 * Builds two lookup arrays that map enum ordinals to switch case numbers, one sized to
 * TransferKind and one to AlertOptionStyle. An index that is never set stays 0, which a switch
 * treats as matching no case.
 */
package app.transfer.ui;

import android.os.Parcelable;

import app.alert.AlertOptionStyle;
import app.transfer.state.TransferKind;

// Ordinal-to-case tables used by switches over these enums.
public abstract class EnumBrinoLin {
   public static final int[] $SwitchMap$app$transfer$state$TransferKind;
   public static final int[] $SwitchMap$app$alert$AlertOptionStyle;

   static {
      int[] kindMap = new int[TransferKind.values().length];
      // Each assignment sits in its own try that swallows NoSuchFieldError, so a missing constant
      // leaves its slot at 0 instead of failing class initialisation.
      try {
         Parcelable.Creator<TransferKind> creator = TransferKind.CREATOR;
         // Worked result: a TransferKind with ordinal 1 maps to case 1 and ordinal 0 maps to case
         // 2; styleMap does the same with ordinal 0 as case 1 and ordinal 1 as case 2.
         kindMap[1] = 1;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         Parcelable.Creator<TransferKind> creator = TransferKind.CREATOR;
         kindMap[0] = 2;
      } catch (NoSuchFieldError ignored) {
      }
      $SwitchMap$app$transfer$state$TransferKind = kindMap;

      int[] styleMap = new int[AlertOptionStyle.values().length];
      try {
         AlertOptionStyle style = AlertOptionStyle.ONE;
         styleMap[0] = 1;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         AlertOptionStyle style = AlertOptionStyle.ONE;
         styleMap[1] = 2;
      } catch (NoSuchFieldError ignored) {
      }
      $SwitchMap$app$alert$AlertOptionStyle = styleMap;
   }
}
