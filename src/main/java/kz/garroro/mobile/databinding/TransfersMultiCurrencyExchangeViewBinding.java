/*
 * Declares the handles for the multi-currency exchange layout, a container holding a
 * CurrencySwitcherWidget and a MultiCurrencyAmountWidget. Each static inflate or bind overload
 * resolves to ViewDataBinding's creation for R.layout.transfers_multi_currency_exchange_view and
 * casts the result to this type. The concrete subclass supplies the two widgets through the
 * protected constructor.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.process.views.CurrencySwitcherWidget;
import kz.garroro.mobile.modules.transfers.process.views.MultiCurrencyAmountWidget;

public abstract class TransfersMultiCurrencyExchangeViewBinding extends ViewDataBinding {

    /**
     * Set once at construction and never reassigned.
     */
    public final MultiCurrencyAmountWidget amount;

    public final CurrencySwitcherWidget currencies;

    protected TransfersMultiCurrencyExchangeViewBinding(Object _bindingComponent, View _root,
        int _localFieldCount, MultiCurrencyAmountWidget amount, CurrencySwitcherWidget currencies) {
        // The local field count is passed straight through; the concrete subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.amount = amount;
        this.currencies = currencies;
    }

    @NonNull
    public static TransfersMultiCurrencyExchangeViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component comes from DataBindingUtil and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMultiCurrencyExchangeViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, the parent only supplies layout parameters and the view is
        // returned detached.
        return (TransfersMultiCurrencyExchangeViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transfers_multi_currency_exchange_view, root, attachToRoot, component);
    }
    @NonNull
    public static TransfersMultiCurrencyExchangeViewBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload gives no parent, so the view is created detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMultiCurrencyExchangeViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent means the root view gets no parent-derived layout parameters.
        return (TransfersMultiCurrencyExchangeViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transfers_multi_currency_exchange_view, null, false, component);
    }
    @NonNull
    public static TransfersMultiCurrencyExchangeViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMultiCurrencyExchangeViewBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of this layout, because the result is cast to this type.
        return (TransfersMultiCurrencyExchangeViewBinding)bind(component, view, R.layout.transfers_multi_currency_exchange_view);
    }
}
