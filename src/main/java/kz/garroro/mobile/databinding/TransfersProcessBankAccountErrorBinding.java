/*
 * Declares the binding for the bank-account error layout, which holds a retry Button and one
 * bindable variable, a BankAccountErrorAct. The getter returns the stored field, while setAct is
 * abstract so the concrete subclass can record the change and rebind. Every static inflate or bind
 * overload resolves to ViewDataBinding's creation for
 * R.layout.transfers_process_bank_account_error and casts the result to this type.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.process.views.bindings.BankAccountErrorAct;

public abstract class TransfersProcessBankAccountErrorBinding extends ViewDataBinding {

    /**
     * Written only through the subclass's setAct; null until a handler is set.
     */
    @Bindable
    protected BankAccountErrorAct mAct;

    /**
     * Set once from the mapped view array in the constructor.
     */
    public final Button retry;

    protected TransfersProcessBankAccountErrorBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button retry) {
        // The local field count is passed straight through from the concrete subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.retry = retry;
    }

    public BankAccountErrorAct getAct() {
        // Returns the last value given to setAct, or null if none was given.
        return mAct;
    }

    /**
     * Implementations must store the handler and mark the binding dirty.
     */
    public abstract void setAct(@Nullable BankAccountErrorAct act);

    @NonNull
    public static TransfersProcessBankAccountErrorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component from DataBindingUtil may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersProcessBankAccountErrorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the parent only supplies layout parameters and the view is
        // returned detached.
        return (TransfersProcessBankAccountErrorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transfers_process_bank_account_error, root, attachToRoot, component);
    }
    @NonNull
    public static TransfersProcessBankAccountErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload gives no parent, so the view is created detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersProcessBankAccountErrorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent means the root view gets no parent-derived layout parameters.
        return (TransfersProcessBankAccountErrorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transfers_process_bank_account_error, null, false, component);
    }
    @NonNull
    public static TransfersProcessBankAccountErrorBinding bind(@NonNull View view) {
        // Binds an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersProcessBankAccountErrorBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of this layout, because the result is cast to this type.
        return (TransfersProcessBankAccountErrorBinding)bind(component, view, R.layout.transfers_process_bank_account_error);
    }
}
