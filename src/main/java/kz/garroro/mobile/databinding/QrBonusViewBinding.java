/*
 * Base binding for the qr_bonus_view layout. It exposes an amount text view, a SwitchCompat and
 * two text views, textMain and textAdditional, and declares no variables. Its static inflate and
 * bind methods create or attach an instance through ViewDataBinding for that layout's resource id.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class QrBonusViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView amount;
    @NonNull
    public final SwitchCompat switchView;
    @NonNull
    public final TextView textAdditional;
    @NonNull
    public final TextView textMain;

    /**
     * Stores the four views in the order the subclass passes them. The fields are final, so the
     * same views are used for the binding's whole life.
     */
    protected QrBonusViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView amount, SwitchCompat switchView, TextView textAdditional, TextView textMain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amount = amount;
        this.switchView = switchView;
        this.textAdditional = textAdditional;
        this.textMain = textMain;
    }

    /**
     * The overloads without a component use DataBindingUtil.getDefaultComponent() and delegate to
     * the forms that take one.
     */
    @NonNull
    public static QrBonusViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QrBonusViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.qr_bonus_view. attachToRoot decides whether the result is added to
        // root or only uses root for its layout parameters.
        return ViewDataBinding.<QrBonusViewBinding>inflateInternal(inflater, R.layout.qr_bonus_view, root, attachToRoot, component);
    }
    @NonNull
    public static QrBonusViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QrBonusViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and does not attach, leaving placement to the caller.
        return ViewDataBinding.<QrBonusViewBinding>inflateInternal(inflater, R.layout.qr_bonus_view, null, false, component);
    }
    @NonNull
    public static QrBonusViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QrBonusViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view of this layout and casts the result to this type.
        return (QrBonusViewBinding)bind(component, view, R.layout.qr_bonus_view);
    }
}
