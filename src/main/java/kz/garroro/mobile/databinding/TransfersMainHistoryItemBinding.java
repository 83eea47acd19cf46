/*
 * Declares the binding API for the transfers_main_history_item layout: final fields for its eleven
 * views, the bindable obj and act, and static factories that inflate or bind that layout. The
 * setters are abstract. TransfersMainHistoryItemBindingImpl implements them and passes the views
 * in through the protected constructor, while the getters just return the stored fields.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.main.views.bindings.HistoryItemObj;
import kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryItemAct;
import kz.garroro.mobile.view.widgets.FormatTextView;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class TransfersMainHistoryItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView amount;
    @NonNull
    public final TextView amountConverted;
    @NonNull
    public final TextView description;
    @NonNull
    public final IconView icon;
    @NonNull
    public final TextView message;
    @NonNull
    public final FormatTextView source;
    @NonNull
    public final Space space;
    @NonNull
    public final Space space1;
    @NonNull
    public final Space spaceHorizontal;
    @NonNull
    public final FormatTextView target;
    @NonNull
    public final TextView transferStatus;
    @Bindable
    protected HistoryItemObj mObj;
    @Bindable
    protected TransferHistoryItemAct mAct;

    /**
     * Called by the subclass with views taken from its mapped bindings array; each view field is
     * set once and never reassigned.
     */
    protected TransfersMainHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView amount, TextView amountConverted, TextView description, IconView icon
        , TextView message, FormatTextView source, Space space, Space space1
        , Space spaceHorizontal, FormatTextView target, TextView transferStatus
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amount = amount;
        this.amountConverted = amountConverted;
        this.description = description;
        this.icon = icon;
        this.message = message;
        this.source = source;
        this.space = space;
        this.space1 = space1;
        this.spaceHorizontal = spaceHorizontal;
        this.target = target;
        this.transferStatus = transferStatus;
    }

    /**
     * Null is accepted; the implementation stores the value and requests a rebind.
     */
    public abstract void setObj(@Nullable HistoryItemObj obj);

    @Nullable
    public HistoryItemObj getObj() {
        return mObj;
    }

    public abstract void setAct(@Nullable TransferHistoryItemAct act);

    @Nullable
    public TransferHistoryItemAct getAct() {
        return mAct;
    }

    @NonNull
    public static TransfersMainHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding, which the cast narrows to
        // this type.
        return (TransfersMainHistoryItemBinding)inflateInternal(inflater, R.layout.transfers_main_history_item, root, attachToRoot, component);
    }
    @NonNull
    public static TransfersMainHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the new root view is not attached to anything.
        return (TransfersMainHistoryItemBinding)inflateInternal(inflater, R.layout.transfers_main_history_item, null, false, component);
    }
    @NonNull
    public static TransfersMainHistoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainHistoryItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (TransfersMainHistoryItemBinding)bind(component, view, R.layout.transfers_main_history_item);
    }
}
