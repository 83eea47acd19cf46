/*
 * Abstract data-binding base that exposes ten views of a card entry layout as public final fields.
 * They include two masked text fields, a card number field, two ConstraintLayouts, a button row
 * and a guideline. It binds no variables, and inflate creates the concrete binding through the
 * library's default component.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField;
import kz.garroro.mobile.transfers.process.views.CardNumberField;

public abstract class CardNumberBinding extends androidx.databinding.ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public final View separator;
   public final TextView labelText;
   public final MaskedEditTextField maskedInput;
   public final ConstraintLayout inputLayout;
   public final TextView hintText;
   public final MaskedEditTextField expiryInput;
   public final CardNumberField cardNumberInput;
   public final ConstraintLayout cardLayout;
   public final LinearLayout buttonRow;
   public final Guideline guideline;

   static {
       DEFAULT_VALUE = 0;
   }

   /**
    * Views are stored exactly as passed, in this parameter order, so subclasses must supply them
    * in the same order.
    */
   public CardNumberBinding(View view, View separator, TextView labelText, MaskedEditTextField maskedInput,
        ConstraintLayout inputLayout, TextView hintText, MaskedEditTextField expiryInput, CardNumberField cardNumberInput,
        ConstraintLayout cardLayout, LinearLayout buttonRow, Guideline guideline) {
       // Passes no binding component and zero observable fields to ViewDataBinding.
       super(null, view, 0);
       this.separator = separator;
       this.labelText = labelText;
       this.maskedInput = maskedInput;
       this.inputLayout = inputLayout;
       this.hintText = hintText;
       this.expiryInput = expiryInput;
       this.cardNumberInput = cardNumberInput;
       this.cardLayout = cardLayout;
       this.buttonRow = buttonRow;
       this.guideline = guideline;
   }

   // Inflates transfers_vector_source_domestic_card_widget (the domestic card source widget), the layout the transfers binder mapper builds this binding for.
   public static CardNumberBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
      // inflateInternal inflates the layout under root, attaching it only when attachToRoot is
      // true.
      return androidx.databinding.ViewDataBinding.<CardNumberBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_vector_source_domestic_card_widget, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
   }
}
