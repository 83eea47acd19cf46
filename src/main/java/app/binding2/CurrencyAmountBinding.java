/*
 * Holds three views of a currency amount layout, a MultiCurrencyAmountWidget, a TextView label and
 * a CurrencySwitcherWidget, each set once by the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import kz.garroro.mobile.transfers.international.view.MultiCurrencyAmountWidget;
import kz.garroro.mobile.transfers.process.views.CurrencySwitcherWidget;

public abstract class CurrencyAmountBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAGS;

    public final MultiCurrencyAmountWidget amountWidget;

    public final TextView currencyLabel;

    public final CurrencySwitcherWidget currencySwitcher;

    static {
        DEFAULT_FLAGS = 0;
    }

    public CurrencyAmountBinding(View view, MultiCurrencyAmountWidget multiCurrencyAmountWidget, TextView textView, CurrencySwitcherWidget currencySwitcherWidget) {
        // Passes no binding component and zero observed local fields, so subclasses bind no
        // observables.
        super(null, view, 0);
        this.amountWidget = multiCurrencyAmountWidget;
        this.currencyLabel = textView;
        this.currencySwitcher = currencySwitcherWidget;
    }
}
