/*
 * Declares the typed view fields and the two bindable variables of the expanded default account
 * row, plus the static entry points that build it from layout
 * qr_confirm_account_expanded_default_item. Each inflate overload ends in inflateInternal with
 * that layout id, and bind wraps a view that already exists. Both return whatever concrete
 * subclass the binding component creates. The subclass setters store act and obj, and the getters
 * here read them back.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.qr.view.model.QrConfirmExpandedAccObj;
import kz.garroro.mobile.modules.qr.view.model.QrConfirmExpandedAct;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class QrConfirmAccountExpandedDefaultItemBinding extends ViewDataBinding {

    /**
     * View references are final and assigned once in the constructor, so they point at the same
     * views for the life of the binding.
     */
    @NonNull
    public final TextView accountDescription;
    @NonNull
    public final ConstraintLayout accountForm;
    @NonNull
    public final IconView accountImage;
    @NonNull
    public final TextView accountName;
    @NonNull
    public final TextView amountDescription;
    @NonNull
    public final LinearLayout layoutAmount;
    @NonNull
    public final TextView payAmount;
    @NonNull
    public final TextView period;

    @Bindable
    protected QrConfirmExpandedAct mAct;

    @Bindable
    protected QrConfirmExpandedAccObj mObj;

    /**
     * _localFieldCount is the number of observable fields the binding tracks; the subclass passes
     * 0.
     */
    protected QrConfirmAccountExpandedDefaultItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                         TextView accountDescription, ConstraintLayout accountForm, IconView accountImage, TextView accountName,
                                                         TextView amountDescription, LinearLayout layoutAmount, TextView payAmount, TextView period) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountDescription = accountDescription;
        this.accountForm = accountForm;
        this.accountImage = accountImage;
        this.accountName = accountName;
        this.amountDescription = amountDescription;
        this.layoutAmount = layoutAmount;
        this.payAmount = payAmount;
        this.period = period;
    }

    /**
     * The subclass stores the value in mAct, marks it dirty and schedules a rebind; getAct returns
     * null until this has been called.
     */
    public abstract void setAct(@Nullable QrConfirmExpandedAct act);

    @Nullable
    public QrConfirmExpandedAct getAct() {
        return mAct;
    }

    public abstract void setObj(@Nullable QrConfirmExpandedAccObj obj);

    @Nullable
    public QrConfirmExpandedAccObj getObj() {
        return mObj;
    }

    /**
     * Uses the default binding component from DataBindingUtil. With attachToRoot false, root only
     * supplies layout parameters.
     */
    public static QrConfirmAccountExpandedDefaultItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QrConfirmAccountExpandedDefaultItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                     @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<QrConfirmAccountExpandedDefaultItemBinding>inflateInternal(inflater, R.layout.qr_confirm_account_expanded_default_item, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a container.
     */
    public static QrConfirmAccountExpandedDefaultItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QrConfirmAccountExpandedDefaultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<QrConfirmAccountExpandedDefaultItemBinding>inflateInternal(inflater, R.layout.qr_confirm_account_expanded_default_item, null, false, component);
    }
    /**
     * Binds a view that is already inflated instead of inflating a new one; the cast expects that
     * view to come from this layout.
     */
    public static QrConfirmAccountExpandedDefaultItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static QrConfirmAccountExpandedDefaultItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (QrConfirmAccountExpandedDefaultItemBinding)bind(component, view, R.layout.qr_confirm_account_expanded_default_item);
    }
}
