/*
 * Describes the data-binding contract for the subscription menu dialog layout. It exposes the
 * dialog's header row (image, label, description) and its action entries: pay, rename, push
 * notification and the delete group with its label, description and invoice text. The dialog has a
 * single bindable variable, a SubscriptionMenuDialog.MenuItemObj, whose setter
 * PaymentsMainSubscriptionMenuDialogBindingImpl provides. The inflate and bind helpers all target
 * R.layout.payments_main_subscription_menu_dialog, and the overloads without a component use
 * DataBindingUtil's default.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionMenuDialog;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class PaymentsMainSubscriptionMenuDialogBinding extends ViewDataBinding {

    /**
     * delete and paymentInfo are LinearLayout containers; the remaining handles are text views
     * except rowImage, an IconView.
     */
    public final LinearLayout delete;
    public final TextView deleteDescription;
    public final TextView deleteInvoice;
    public final TextView deleteLabel;
    public final TextView pay;
    public final LinearLayout paymentInfo;
    public final TextView pushNotification;
    public final TextView rename;
    /**
     * Header row: rowImage shows the icon, rowLabel the title and rowDescription the description.
     */
    public final TextView rowDescription;
    public final IconView rowImage;
    public final TextView rowLabel;

    /**
     * The only bindable variable; it holds no action handler, so this binding carries no click
     * handling of its own.
     */
    @Bindable
    protected SubscriptionMenuDialog.MenuItemObj mObj;

    /**
     * The eleven view arguments must follow this exact order, since each is assigned to the field
     * of the same position.
     */
    protected PaymentsMainSubscriptionMenuDialogBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout delete, TextView deleteDescription, TextView deleteInvoice, TextView deleteLabel, TextView pay, LinearLayout paymentInfo, TextView pushNotification, TextView rename, TextView rowDescription, IconView rowImage, TextView rowLabel) {
        super(bindingComponent, root, localFieldCount);
        this.delete = delete;
        this.deleteDescription = deleteDescription;
        this.deleteInvoice = deleteInvoice;
        this.deleteLabel = deleteLabel;
        this.pay = pay;
        this.paymentInfo = paymentInfo;
        this.pushNotification = pushNotification;
        this.rename = rename;
        this.rowDescription = rowDescription;
        this.rowImage = rowImage;
        this.rowLabel = rowLabel;
    }

    /**
     * Null is accepted; the Impl class then clears the texts and falls back to default
     * visibilities.
     */
    public abstract void setObj(@Nullable SubscriptionMenuDialog.MenuItemObj obj);

    public SubscriptionMenuDialog.MenuItemObj getObj() {
        return mObj;
    }

    /**
     * Inflates into root, attaching only when attachToRoot is true, with the default component.
     */
    @NonNull
    public static PaymentsMainSubscriptionMenuDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                          boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The caller's bindingComponent is passed on with the dialog layout id.
     */
    @Deprecated
    @NonNull
    public static PaymentsMainSubscriptionMenuDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                          boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<PaymentsMainSubscriptionMenuDialogBinding>inflateInternal(inflater, R.layout.payments_main_subscription_menu_dialog, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates detached from any parent.
     */
    @NonNull
    public static PaymentsMainSubscriptionMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PaymentsMainSubscriptionMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                                          @Nullable Object bindingComponent) {
        // With a null root and attach false, the view gets no parent layout parameters and must be
        // added by the caller.
        return ViewDataBinding.<PaymentsMainSubscriptionMenuDialogBinding>inflateInternal(inflater, R.layout.payments_main_subscription_menu_dialog, null, false, bindingComponent);
    }
    /**
     * Binds an existing dialog view using the default component.
     */
    @NonNull
    public static PaymentsMainSubscriptionMenuDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PaymentsMainSubscriptionMenuDialogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The lookup is keyed by the dialog layout id, which makes the cast to this type match.
        return (PaymentsMainSubscriptionMenuDialogBinding)bind(bindingComponent, view, R.layout.payments_main_subscription_menu_dialog);
    }
}
