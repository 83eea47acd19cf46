/*
 * Base binding for the qr_amount_view layout. It exposes three text views, amount,
 * amountDescription and amountLabel, with static inflate and bind methods that build or attach an
 * instance for that layout's resource id. It declares no variables.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class QrAmountViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView amount;
    @NonNull
    public final TextView amountDescription;
    @NonNull
    public final TextView amountLabel;

    /**
     * The subclass passes the views found by mapBindings in this parameter order. The fields are
     * final, so the views stay fixed for the life of the binding.
     */
    protected QrAmountViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView amount, TextView amountDescription, TextView amountLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amount = amount;
        this.amountDescription = amountDescription;
        this.amountLabel = amountLabel;
    }

    /**
     * The overloads without a component use DataBindingUtil.getDefaultComponent() and delegate to
     * the forms that take one.
     */
    @NonNull
    public static QrAmountViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QrAmountViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.qr_amount_view and returns its binding. attachToRoot
        // decides whether the result is added to root.
        return ViewDataBinding.<QrAmountViewBinding>inflateInternal(inflater, R.layout.qr_amount_view, root, attachToRoot, component);
    }
    @NonNull
    public static QrAmountViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QrAmountViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and does not attach, so the caller places the view.
        return ViewDataBinding.<QrAmountViewBinding>inflateInternal(inflater, R.layout.qr_amount_view, null, false, component);
    }
    @NonNull
    public static QrAmountViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QrAmountViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view of this layout and casts the result.
        return (QrAmountViewBinding)bind(component, view, R.layout.qr_amount_view);
    }
}
