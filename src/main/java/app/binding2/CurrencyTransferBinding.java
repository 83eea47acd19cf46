/*
 * Exposes the views of a currency transfer layout (a multi-currency amount widget, a currency
 * switcher, and rate and amount labels) as final fields set once in the constructor;
 * CurrencyTransferImplBinding extends it and supplies the views by locating them in the inflated
 * tree.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import kz.garroro.mobile.transfers.international.view.MultiCurrencyAmountWidget;
import kz.garroro.mobile.transfers.process.views.CurrencySwitcherWidget;

public abstract class CurrencyTransferBinding extends androidx.databinding.ViewDataBinding {
   public static final int noIdValue = 0;
   public final MultiCurrencyAmountWidget amountWidget;
   public final TextView amountLabel;
   public final CurrencySwitcherWidget currencySwitcher;
   public final TextView rateLabel;

   public CurrencyTransferBinding(View root, MultiCurrencyAmountWidget amountWidget, TextView rateLabel, CurrencySwitcherWidget currencySwitcher, TextView amountLabel) {
      super(null, root, 0);
      this.amountWidget = amountWidget;
      this.rateLabel = rateLabel;
      this.currencySwitcher = currencySwitcher;
      this.amountLabel = amountLabel;
   }
}
