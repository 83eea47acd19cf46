package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.fields.AccountCardView;
import kz.garroro.core_ui.common.IconView;
import kz.garroro.mobile.core_common.arrestedbanner.view.ArrestedBannerView;

/**
 * Screen parent whose only variable is state; all views are final and set once.
 */
public abstract class BaseArrestedBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultValue = 0;
    /**
     * Stays null until the subclass sets it through variable id 1.
     */
    public AccountCardView state;

    public final TextView amountText;
    public final TextView dateText;
    public final View background;

    public final TextView titleText;

    public final TextView subtitleText;

    public final IconView icon;

    public final TextView statusText;

    public final RelativeLayout bannerContainer;

    public final ArrestedBannerView bannerView;

    public final TextView actionText;

    public final TextView hintText;

    public final SwitchCompat toggle;

    public final LinearLayout detailsContainer;

    public final RelativeLayout headerContainer;

    public final View dividerTop;

    public final View dividerBottom;

    public final TextView counterText;

    public final ProgressBar progressBar;

    public final TextView footerText;

    /**
     * The parameter order differs from the field declaration order; subclasses pass views in this
     * parameter order.
     */
    public BaseArrestedBinding(View root,
                               View background,
                               TextView titleText,
                               TextView subtitleText,
                               IconView icon,
                               TextView amountText,
                               TextView dateText,
                               TextView statusText,
                               RelativeLayout bannerContainer,
                               ArrestedBannerView bannerView,
                               TextView actionText,
                               TextView hintText,
                               SwitchCompat toggle,
                               LinearLayout detailsContainer,
                               RelativeLayout headerContainer,
                               View dividerTop,
                               View dividerBottom,
                               TextView counterText,
                               ProgressBar progressBar,
                               TextView footerText) {
        // Every view argument is stored unchanged and nothing is checked for null.
        super(null, root, 0);
        this.background = background;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.icon = icon;
        this.amountText = amountText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.bannerContainer = bannerContainer;
        this.bannerView = bannerView;
        this.actionText = actionText;
        this.hintText = hintText;
        this.toggle = toggle;
        this.detailsContainer = detailsContainer;
        this.headerContainer = headerContainer;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.counterText = counterText;
        this.progressBar = progressBar;
        this.footerText = footerText;
    }

    /**
     * The account row's icon (slot 4, the first view of the account row) under the name
     * AccountCardView binds it by: it loads the account's icon into it.
     */
    public IconView getAccountImage() {
        return icon;
    }

    /**
     * The text view right after the icon (slot 5) under the name AccountCardView binds it by: the
     * row's title line, which that view fills with the balance.
     */
    public TextView getAccountBalance() {
        return titleText;
    }

    /**
     * The text view inside the bonus container (slot 12, between detailsContainer and progressBar,
     * beside the bonus toggle) under the name AccountCardView binds it by.
     */
    public TextView getBonusDescText() {
        return hintText;
    }

    /**
     * The account card's clickable container under the name the account click (ActionClickListener
     * kind 21) resets its background by: AccountCardView gives bannerContainer the account
     * background, and a closed account's colour, on the same view.
     */
    public RelativeLayout getCard() {
        return bannerContainer;
    }

    /** Inflates payments_process_account_field, the layout this binding is mapped to (ArrestedScreenBinding). */
    public static BaseArrestedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaseArrestedBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.payments_process_account_field, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
