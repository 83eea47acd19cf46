/*
 * Declares the views of a subscription row as public final fields, plus two mutable variables that
 * the implementation reads when binding and on clicks. The constructor takes ten views after the
 * root in a fixed order and stores each in its own field.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kz.garroro.core_ui.common.IconView;

import app.transfers.history.TransferListener;
import subscriptions.SubscriptionItem;

public abstract class CardRowBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAGS;

    /**
     * Both fields are written by setVariable in the implementation: viewState for variable id 3 and
     * listener for id 1.
     */
    public SubscriptionItem viewState;
    public TransferListener listener;

    public final TextView titleView;
    public final LinearLayout rootLayout;
    public final TextView subtitleView;
    public final LinearLayout actionsLayout;
    public final TextView amountView;

    public final IconView iconStart;
    public final IconView iconEnd;
    public final IconView iconCheck;
    public final IconView iconInfo;
    public final TextView hintView;

    static {
        DEFAULT_FLAGS = 0;
    }

    public CardRowBinding(View view, TextView titleView, LinearLayout rootLayout, TextView subtitleView,
                          LinearLayout actionsLayout, TextView amountView, IconView iconStart, IconView iconEnd,
                          IconView iconCheck, IconView iconInfo, TextView hintView) {
        // Zero observable local fields means changes are pushed in through setVariable, not
        // observed.
        super(null, view, 0);
        this.titleView = titleView;
        this.rootLayout = rootLayout;
        this.subtitleView = subtitleView;
        this.actionsLayout = actionsLayout;
        this.amountView = amountView;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.iconCheck = iconCheck;
        this.iconInfo = iconInfo;
        this.hintView = hintView;
    }
}
