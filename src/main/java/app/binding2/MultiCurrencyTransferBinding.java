/*
 * Abstract data-binding base exposing sixteen views of a form as public final fields. They include
 * a numeric amount input, several text views, submit and cancel buttons, a scroll view and three
 * custom widgets. It has no bound variables and, unlike some sibling bases, no inflate helper, so
 * an instance comes only from a subclass constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import kz.garroro.mobile.core_common.view.widgets.NumericEditText;
import kz.garroro.mobile.transfers.process.steps.widgets.MultiCurrencyDomesticWidget;
import kz.garroro.mobile.transfers.process.views.MessageWidget;
import kz.garroro.mobile.transfers.process.views.VectorWidget;

public abstract class MultiCurrencyTransferBinding extends androidx.databinding.ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public final NumericEditText amountInput;
   public final TextView titleText;
   public final TextView subtitleText;
   public final View divider;
   public final FrameLayout container;
   public final TextView hintText;
   public final TextView infoText;
   public final TextView balanceText;
   public final TextView feeText;
   public final Button submitButton;
   public final TextView errorText;
   public final MessageWidget messageWidget;
   public final MultiCurrencyDomesticWidget currencyWidget;
   public final ScrollView scrollView;
   public final Button cancelButton;
   public final VectorWidget vectorWidget;

   static {
       DEFAULT_VALUE = 0;
   }

   /**
    * Parameter order decides which view lands in which field. Subclasses must pass views in
    * exactly this order, because several parameters share the TextView type and a swap would not
    * fail.
    */
   public MultiCurrencyTransferBinding(View view, NumericEditText amountInput, TextView titleText, TextView subtitleText,
        View divider, FrameLayout container, TextView hintText, TextView infoText, TextView balanceText, TextView feeText,
        Button submitButton, TextView errorText, MessageWidget messageWidget, MultiCurrencyDomesticWidget currencyWidget,
        ScrollView scrollView, Button cancelButton, VectorWidget vectorWidget) {
       // No binding component and zero observable fields are registered.
       super(null, view, 0);
       this.amountInput = amountInput;
       this.titleText = titleText;
       this.subtitleText = subtitleText;
       this.divider = divider;
       this.container = container;
       this.hintText = hintText;
       this.infoText = infoText;
       this.balanceText = balanceText;
       this.feeText = feeText;
       this.submitButton = submitButton;
       this.errorText = errorText;
       this.messageWidget = messageWidget;
       this.currencyWidget = currencyWidget;
       this.scrollView = scrollView;
       this.cancelButton = cancelButton;
       this.vectorWidget = vectorWidget;
   }
}
