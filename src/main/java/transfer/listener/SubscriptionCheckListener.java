/*
 * Updates a transfer subscription widget from a Boolean passed as the Function1 argument; the kind
 * given at construction picks the update. Kinds 0 and 2 copy the value into the toggle's check
 * state. Kind 1 and every other kind swap which of the toggle and the alternate view is shown.
 * Every call returns Unit.
 */
package transfer.listener;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kz.garroro.mobile.transfers.process.steps.widgets.TransferSubscriptionWidget;

public final class SubscriptionCheckListener implements Function1 {
    public final int kind;
    public final TransferSubscriptionWidget widget;

    public SubscriptionCheckListener(TransferSubscriptionWidget transferSubscriptionWidget, int i) {
        this.kind = i;
        this.widget = transferSubscriptionWidget;
    }

    @Override
    public final Object invoke(Object obj) {
        TransferSubscriptionWidget transferSubscriptionWidget = this.widget;
        // A null argument throws NullPointerException and a non-Boolean one throws
        // ClassCastException here, before any view changes.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (this.kind) {
            case 0:
                transferSubscriptionWidget.toggleWidget.setCheck(booleanValue);
                break;
            case 1:
                int i = TransferSubscriptionWidget.DEFAULT_FLAGS;
                View view = transferSubscriptionWidget.alternateView;
                View view2 = transferSubscriptionWidget.toggleWidget;
                // True hides the toggle with GONE (8) and shows the alternate view with VISIBLE
                // (0); false does the reverse, so exactly one of the two is visible.
                if (booleanValue) {
                    view2.setVisibility(8);
                    view.setVisibility(0);
                    break;
                } else {
                    view.setVisibility(8);
                    view2.setVisibility(0);
                    break;
                }
            case 2:
                // Same as kind 0: only the toggle's check state changes, and visibility is left
                // alone.
                transferSubscriptionWidget.toggleWidget.setCheck(booleanValue);
                break;
            default:
                int i2 = TransferSubscriptionWidget.DEFAULT_FLAGS;
                View view3 = transferSubscriptionWidget.alternateView;
                View view4 = transferSubscriptionWidget.toggleWidget;
                // Same swap as kind 1; GONE removes the hidden view from layout, so it leaves no
                // blank gap.
                if (booleanValue) {
                    view4.setVisibility(8);
                    view3.setVisibility(0);
                    break;
                } else {
                    view3.setVisibility(8);
                    view4.setVisibility(0);
                    break;
                }
        }
        return Unit.INSTANCE;
    }


}
