/*
 * Click handler that sets a toggle's checked state from the captured TransferSubscription's
 * data.isChecked(), read at click time rather than at construction. kind picks the expected view
 * shape: 0 expects a DsIsland wrapping a DsCellIcon found through IslandResolver, and any other
 * value expects a SubscriptionNotificationWidgetRedesign. A view of any other type, or null,
 * changes nothing, because each instanceof check fails.
 */
package app.ui.transfers;

import app.analytics13.TransferScreens;
import app.chat.scroll.OnItemActionListener;
import app.island.IslandResolver;
import app.transfer.model3.TransferSubscription;
import app.transfers.ui2.TransferReceiptFragment;

import android.view.View;

import kotlin.reflect.KProperty;

import kz.garroro.core.ui.design_system.core_components.DsIsland;
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIcon;
import kz.garroro.core_ui.common.widgets.views_redesign.subscription_notification.SubscriptionNotificationWidgetRedesign;

public final class SubscriptionToggleBinder implements OnItemActionListener {
    public final int kind;
    public final TransferSubscription binding;

    public SubscriptionToggleBinder(TransferSubscription transferSubscription, int i) {
        this.kind = i;
        this.binding = transferSubscription;
    }

    @Override // app.chat.scroll.OnItemActionListener
    public final void onItemClick(View view, int i) {
        TransferSubscription binding = this.binding;
        SubscriptionNotificationWidgetRedesign widget = null;
        DsCellIcon icon = null;
        switch (this.kind) {
            case 0: {
                KProperty[] kPropertyArr = AbstractTransferBillDialog.kProperties;
                DsIsland island;
                // A null view, or one of another type, yields null here and ends the chain without
                // any call.
                if (view instanceof DsIsland) {
                    island = (DsIsland) view;
                } else {
                    island = null;
                }
                View content;
                // getContentView is consulted only for an actual DsIsland, and its result is
                // type-checked again, so content other than a DsCellIcon is ignored.
                if (island != null) {
                    content = IslandResolver.getContentView(island);
                } else {
                    content = null;
                }
                if (content instanceof DsCellIcon) {
                    icon = (DsCellIcon) content;
                }
                if (icon != null) {
                    icon.setToggleChecked(binding.data.isChecked());
                }
                return;
            }
            default: {
                TransferScreens screens = TransferReceiptFragment.Companion;
                // Here the widget itself carries the toggle, so no content lookup is needed.
                if (view instanceof SubscriptionNotificationWidgetRedesign) {
                    widget = (SubscriptionNotificationWidgetRedesign) view;
                }
                if (widget != null) {
                    widget.setToggleChecked(binding.data.isChecked());
                }
                return;
            }
        }
    }
}
