/*
 * Abstract half of the data binding for the account field: it holds the typed references to the
 * layout's 18 id-bearing views and the listener variable, while the concrete subclass maps the
 * views and binds the listener. Data flows one way. The subclass constructor finds each view,
 * hands them here in a fixed order, and then sets the listener on the bonus switch whenever
 * setListener has made it dirty. inflate is the entry point. It lets data binding create the
 * binding for this layout and casts the result to this type, so callers work with the abstract
 * type.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.payments.process.view.fields.OnBonusCheckedListener;

/**
 * Holds the views of payments_process_account_field (base of PaymentsProcessAccountFieldBindingImpl):
 * the selected account, the bonus switch and the charge split. Its one variable (id 1) is the
 * listener told when the bonus switch is flipped.
 */
public abstract class PaymentsProcessAccountFieldBinding extends ViewDataBinding {

    /**
     * The view fields are final and are set only by the constructor, so they keep pointing at the
     * same views for the binding's whole life.
     */
    @NonNull
    public final android.widget.TextView accountBalance;
    @NonNull
    public final android.widget.TextView accountCardEmitentName;
    @NonNull
    public final kz.garroro.mobile.view.widgets.IconView accountImage;
    @NonNull
    public final android.widget.TextView accountName;
    @NonNull
    public final android.widget.TextView accountType;
    @NonNull
    public final android.widget.TextView accountUrlNavigation;
    @NonNull
    public final android.widget.LinearLayout accountView;
    @NonNull
    public final android.view.View aboveLine;
    @NonNull
    public final android.widget.TextView bonusAmountView;
    @NonNull
    public final android.widget.TextView bonusDescText;
    /**
     * The only view the subclass binds: its checked-change listener follows mListener.
     */
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat bonusSwitch;
    @NonNull
    public final android.widget.LinearLayout bonusSwitchLayout;
    @NonNull
    public final android.widget.LinearLayout chargeView;
    @NonNull
    public final android.view.View lineBeforeChargeView;
    @NonNull
    public final android.view.View middleLine;
    @NonNull
    public final android.widget.TextView plus;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.TextView selectedAmountView;

    /**
     * Last value given to setListener. A null here means the bonus switch ends up with no
     * checked-change listener after the next bind.
     */
    @Nullable
    protected OnBonusCheckedListener mListener;

    /**
     * The view arguments must arrive in this order. The subclass fills them from binding slots 1
     * to 18, which follow the same order as its id map, so swapping two entries would cast a view
     * to the wrong type or mix up fields.
     */
    protected PaymentsProcessAccountFieldBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView accountBalance
        , android.widget.TextView accountCardEmitentName
        , kz.garroro.mobile.view.widgets.IconView accountImage
        , android.widget.TextView accountName
        , android.widget.TextView accountType
        , android.widget.TextView accountUrlNavigation
        , android.widget.LinearLayout accountView
        , android.view.View aboveLine
        , android.widget.TextView bonusAmountView
        , android.widget.TextView bonusDescText
        , androidx.appcompat.widget.SwitchCompat bonusSwitch
        , android.widget.LinearLayout bonusSwitchLayout
        , android.widget.LinearLayout chargeView
        , android.view.View lineBeforeChargeView
        , android.view.View middleLine
        , android.widget.TextView plus
        , android.widget.ProgressBar progressBar
        , android.widget.TextView selectedAmountView
        ) {
        // Passes the local field count through unchanged. The subclass gives 0, since this binding
        // observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountBalance = accountBalance;
        this.accountCardEmitentName = accountCardEmitentName;
        this.accountImage = accountImage;
        this.accountName = accountName;
        this.accountType = accountType;
        this.accountUrlNavigation = accountUrlNavigation;
        this.accountView = accountView;
        this.aboveLine = aboveLine;
        this.bonusAmountView = bonusAmountView;
        this.bonusDescText = bonusDescText;
        this.bonusSwitch = bonusSwitch;
        this.bonusSwitchLayout = bonusSwitchLayout;
        this.chargeView = chargeView;
        this.lineBeforeChargeView = lineBeforeChargeView;
        this.middleLine = middleLine;
        this.plus = plus;
        this.progressBar = progressBar;
        this.selectedAmountView = selectedAmountView;
    }

    /**
     * Implemented by the subclass, which stores the listener, marks it dirty and schedules a
     * rebind.
     */
    public abstract void setListener(@Nullable OnBonusCheckedListener listener);

    /**
     * The root and attachToRoot arguments are forwarded as given, with the default binding
     * component.
     */
    @NonNull
    public static PaymentsProcessAccountFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast holds as long as this layout's binding is a subclass of this type.
        return (PaymentsProcessAccountFieldBinding) ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.payments_process_account_field, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
