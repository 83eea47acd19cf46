/*
 * Binding for qr_thank_you_page_fragment. It exposes views for amount, merchant, pay date, a
 * pay-status text, a divider, a PcmWidget and a go-back button with its container, plus one
 * bindable variable of type ThankYouPageFragment.ThankYouPageAct. setAct is abstract and left to a
 * concrete subclass, and getAct returns whatever that subclass last stored in mAct. Every static
 * factory resolves to R.layout.qr_thank_you_page_fragment.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidget;
import kz.garroro.mobile.modules.qr.view.ThankYouPageFragment;

public abstract class QrThankYouPageFragmentBinding extends ViewDataBinding {

    /**
     * Remains null until a concrete binding's setAct stores a value; getAct can therefore return
     * null.
     */
    @Bindable
    protected ThankYouPageFragment.ThankYouPageAct mAct;


    @NonNull
    public final TextView amount;
    @NonNull
    public final LinearLayout containerButton;
    @NonNull
    public final View divider;
    @NonNull
    public final Button goBackButton;
    @NonNull
    public final TextView merchant;
    @NonNull
    public final LinearLayout merchantAndDate;
    @NonNull
    public final TextView payDate;
    @NonNull
    public final PcmWidget pcmWidgetLayout;
    @NonNull
    public final TextView qrPayStatus;

    /**
     * Stores the nine views exactly as passed; _localFieldCount tells ViewDataBinding how many
     * observable slots to track.
     */
    protected QrThankYouPageFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView amount, LinearLayout containerButton, View divider,
            Button goBackButton, TextView merchant, LinearLayout merchantAndDate, TextView payDate,
            PcmWidget pcmWidgetLayout, TextView qrPayStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amount = amount;
        this.containerButton = containerButton;
        this.divider = divider;
        this.goBackButton = goBackButton;
        this.merchant = merchant;
        this.merchantAndDate = merchantAndDate;
        this.payDate = payDate;
        this.pcmWidgetLayout = pcmWidgetLayout;
        this.qrPayStatus = qrPayStatus;
    }

    /**
     * Returns the stored act without any check, so callers must handle null.
     */
    public ThankYouPageFragment.ThankYouPageAct getAct() {
        return mAct;
    }

    /**
     * The implementation decides how a new act reaches the views, for example by flagging itself
     * dirty and requesting a rebind.
     */
    public abstract void setAct(@Nullable ThankYouPageFragment.ThankYouPageAct act);

    /**
     * Default-component overload; root supplies the layout params, and attachToRoot decides
     * whether the tree is added to root.
     */
    @NonNull
    public static QrThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static QrThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on R.layout.qr_thank_you_page_fragment resolving to a subclass of this
        // type.
        return (QrThankYouPageFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.qr_thank_you_page_fragment, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view gets no container layout params until something
     * adds it to a container.
     */
    @NonNull
    public static QrThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static QrThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (QrThankYouPageFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.qr_thank_you_page_fragment, null, false, component);
    }

    /**
     * Wraps an existing thank-you page view tree; view must be the layout's root.
     */
    public static QrThankYouPageFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QrThankYouPageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited bind(Object, View, int) picks the binding for the layout id before the
        // cast.
        return (QrThankYouPageFragmentBinding) bind(component, view, R.layout.qr_thank_you_page_fragment);
    }
}
