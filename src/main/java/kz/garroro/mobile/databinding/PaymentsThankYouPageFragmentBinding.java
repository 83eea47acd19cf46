/*
 * Declares the binding type for the payment thank-you screen. It holds ten view references, among
 * them the amount, recipient and subscription labels, the back button, the history row and a
 * PcmWidget. It also holds a ThankYouPageObj with the values to show and a ThankYouPageAct that
 * handles the taps. Static factories inflate payments_thank_you_page_fragment or bind an existing
 * view. The concrete binding supplies setObj and setAct, which store the value, mark it dirty and
 * schedule a rebind.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidget;
import kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment;

public abstract class PaymentsThankYouPageFragmentBinding extends ViewDataBinding {

    public final TextView addToSubscription;

    public final TextView amount;

    public final ImageView arrowRight;

    public final Button backToPayments;

    public final LinearLayout containerButton;

    public final View divider;

    /**
     * goToHistory is a ConstraintLayout rather than a Button; the concrete binding makes the whole
     * row clickable by attaching a listener to it.
     */
    public final ConstraintLayout goToHistory;

    public final Button navigateAction;

    public final PcmWidget pcmWidgetLayout;

    public final TextView recipientName;

    /**
     * mObj carries the strings for the three labels and the barcode type that decides what a tap
     * on the history row does.
     */
    @Bindable
    protected ThankYouPageFragment.ThankYouPageObj mObj;

    @Bindable
    protected ThankYouPageFragment.ThankYouPageAct mAct;

    /**
     * The view arguments arrive in the order the fields are declared, already cast by the subclass
     * from its bindings array.
     */
    protected PaymentsThankYouPageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView addToSubscription
        , TextView amount
        , ImageView arrowRight
        , Button backToPayments
        , LinearLayout containerButton
        , View divider
        , ConstraintLayout goToHistory
        , Button navigateAction
        , PcmWidget pcmWidgetLayout
        , TextView recipientName
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addToSubscription = addToSubscription;
        this.amount = amount;
        this.arrowRight = arrowRight;
        this.backToPayments = backToPayments;
        this.containerButton = containerButton;
        this.divider = divider;
        this.goToHistory = goToHistory;
        this.navigateAction = navigateAction;
        this.pcmWidgetLayout = pcmWidgetLayout;
        this.recipientName = recipientName;
    }
    /**
     * The concrete binding stores the value, sets its dirty bit and requests a rebind, so the
     * labels refresh on the next binding pass rather than inside this call.
     */
    public abstract void setObj(@Nullable ThankYouPageFragment.ThankYouPageObj obj);

    @Nullable
    public ThankYouPageFragment.ThankYouPageObj getObj() {
        return mObj;
    }

    public abstract void setAct(@Nullable ThankYouPageFragment.ThankYouPageAct act);

    @Nullable
    public ThankYouPageFragment.ThankYouPageAct getAct() {
        return mAct;
    }

    /**
     * attachToRoot true adds the inflated screen to root. The default component from
     * DataBindingUtil fills in the missing argument.
     */
    @NonNull
    public static PaymentsThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PaymentsThankYouPageFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_thank_you_page_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PaymentsThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the view is returned detached, for callers
        // that add it to a container themselves.
        return (PaymentsThankYouPageFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_thank_you_page_fragment, null, false, bindingComponent);
    }
    @NonNull
    public static PaymentsThankYouPageFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsThankYouPageFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the library which binding class to create for this view, and the
        // result is cast to this type.
        return (PaymentsThankYouPageFragmentBinding)bind(bindingComponent, view, kz.garroro.mobile.R.layout.payments_thank_you_page_fragment);
    }
}
