/*
 * Declares the typed binding for the search-history row layout: a row icon plus two bindable
 * variables, a SearchHistoryWidget under "act" and a HistoryItemObj under "obj". Callers get an
 * instance from one of the static inflate or bind factories, then hand it data through setAct and
 * setObj. Those setters are abstract; the concrete subclass marks the row dirty and redraws it
 * from the stored fields. The getters only read back the values those setters stored.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.search.type.global.view.SearchHistoryWidget;
import kz.garroro.mobile.modules.payments.search.type.global.view.SearchHistoryWidget.HistoryItemObj;

public abstract class PaymentsGlobalSearchHistoryItemBinding extends ViewDataBinding {
    /**
     * Filled once by the constructor from the view found in the inflated layout; it is not
     * reassigned afterwards.
     */
    @NonNull
    public final ImageView iconSearchHistory;
    /**
     * Read by the row's click handling; a null value makes a click do nothing.
     */
    @Bindable
    protected SearchHistoryWidget mAct;
    /**
     * Supplies the row text, and is passed with its position when a click is reported.
     */
    @Bindable
    protected HistoryItemObj mObj;

    /**
     * The int gives the base class the number of observable fields it tracks; the subclass passes
     * 0.
     */
    protected PaymentsGlobalSearchHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iconSearchHistory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconSearchHistory = iconSearchHistory;
    }

    /**
     * Uses whatever component DataBindingUtil reports as the default, which may be null.
     */
    public static PaymentsGlobalSearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the fixed history-item layout; root and attachToRoot follow LayoutInflater rules,
     * so a null root with attachToRoot false returns a detached row.
     */
    @NonNull
    @Deprecated
    public static PaymentsGlobalSearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PaymentsGlobalSearchHistoryItemBinding>inflateInternal(inflater, R.layout.payments_global_search_history_item, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the returned row is never attached to any ViewGroup.
     */
    @NonNull
    public static PaymentsGlobalSearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same layout as the parent-taking overload, called with a null root and attachToRoot false.
     */
    @NonNull
    @Deprecated
    public static PaymentsGlobalSearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<PaymentsGlobalSearchHistoryItemBinding>inflateInternal(inflater, R.layout.payments_global_search_history_item, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static PaymentsGlobalSearchHistoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The result is cast to this type, so the view must come from the history-item layout.
     */
    @Deprecated
    public static PaymentsGlobalSearchHistoryItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (PaymentsGlobalSearchHistoryItemBinding)bind(component, view, R.layout.payments_global_search_history_item);
    }

    /**
     * Implementations store the value and then request a rebind; null is allowed.
     */
    public abstract void setAct(@Nullable SearchHistoryWidget act);

    /**
     * A null value clears the text on the next rebind.
     */
    public abstract void setObj(@Nullable HistoryItemObj obj);

    @Nullable
    public HistoryItemObj getObj() {
        return mObj;
    }

    @Nullable
    public SearchHistoryWidget getAct() {
        return mAct;
    }
}
