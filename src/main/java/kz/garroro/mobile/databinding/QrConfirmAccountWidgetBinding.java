/*
 * Declares the view references and bindable variables for the QR confirmation account widget
 * layout, plus static factories that inflate or attach that layout. The handler and account object
 * are stored in protected fields that a subclass fills through the abstract setters, and the
 * getters return them unchanged. Every factory resolves to ViewDataBinding using the
 * qr_confirm_account_widget layout id, with or without an explicit binding component.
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

public abstract class QrConfirmAccountWidgetBinding extends ViewDataBinding {

    public final android.widget.TextView accountDescription;

    public final androidx.constraintlayout.widget.ConstraintLayout accountForm;

    public final kz.garroro.mobile.view.widgets.IconView accountImage;

    public final android.widget.TextView accountName;

    public final android.widget.TextView amountDescription;

    /**
     * The amount container, exposed so callers can reach it even though no binding value targets
     * it.
     */
    public final android.widget.LinearLayout layoutAmount;

    public final android.widget.TextView payAmount;

    public final android.widget.TextView period;

    /**
     * Marked Bindable so the subclass can notify observers by property id when the handler
     * changes.
     */
    @androidx.databinding.Bindable protected kz.garroro.mobile.modules.qr.view.model.QrConfirmAct mAct;

    @androidx.databinding.Bindable protected kz.garroro.mobile.modules.qr.view.model.QrConfirmAccObj mObj;

    /**
     * The local field count and the view references come from the subclass, which maps them out of
     * the inflated layout.
     */
    protected QrConfirmAccountWidgetBinding(Object _bindingComponent, @NonNull android.view.View view, int _localFieldCount, android.widget.TextView accountDescription, androidx.constraintlayout.widget.ConstraintLayout accountForm, kz.garroro.mobile.view.widgets.IconView accountImage, android.widget.TextView accountName, android.widget.TextView amountDescription, android.widget.LinearLayout layoutAmount, android.widget.TextView payAmount, android.widget.TextView period) {
        super(_bindingComponent, view, _localFieldCount);
        this.accountDescription = accountDescription;
        this.accountForm = accountForm;
        this.accountImage = accountImage;
        this.accountName = accountName;
        this.amountDescription = amountDescription;
        this.layoutAmount = layoutAmount;
        this.payAmount = payAmount;
        this.period = period;
    }

    public abstract void setAct(@Nullable kz.garroro.mobile.modules.qr.view.model.QrConfirmAct Act);

    @Nullable
    public kz.garroro.mobile.modules.qr.view.model.QrConfirmAccObj getObj() {
        return mObj;
    }

    public abstract void setObj(@Nullable kz.garroro.mobile.modules.qr.view.model.QrConfirmAccObj Obj);

    @Nullable
    public kz.garroro.mobile.modules.qr.view.model.QrConfirmAct getAct() {
        return mAct;
    }

    @NonNull
    public static QrConfirmAccountWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the process-wide default binding component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static QrConfirmAccountWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result's concrete type is the subclass registered for this layout id.
        return ViewDataBinding.<QrConfirmAccountWidgetBinding>inflateInternal(inflater, R.layout.qr_confirm_account_widget, root, attachToRoot, component);
    }

    @NonNull
    public static QrConfirmAccountWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static QrConfirmAccountWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<QrConfirmAccountWidgetBinding>inflateInternal(inflater, R.layout.qr_confirm_account_widget, null, false, component);
    }

    /**
     * Attaches to an already-inflated view of this layout rather than inflating a new one.
     */
    public static QrConfirmAccountWidgetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QrConfirmAccountWidgetBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from qr_confirm_account_widget.
        return (QrConfirmAccountWidgetBinding)bind(component, view, R.layout.qr_confirm_account_widget);
    }
}
