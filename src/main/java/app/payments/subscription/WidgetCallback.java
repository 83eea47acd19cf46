/*
 * Click handler for one subscription item in SubscriptionsWidgetRedesign. kind 0 forwards the item
 * to the widget's subscription click listener. Any other kind forwards the item and the widget's
 * subscription count to the menu click listener. Listeners are looked up on each invoke, so one
 * set after construction is still used, and a null listener turns the call into a no-op; Unit is
 * returned either way.
 */
package app.payments.subscription;

import app.barcode.SubscriptionItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kz.garroro.mobile.payments.main_redesign.subscriptions_redesign.SubscriptionsWidgetRedesign;

public final class WidgetCallback implements Function0 {

    public final int kind;
    public final SubscriptionsWidgetRedesign widget;
    public final SubscriptionItem item;

    public WidgetCallback(SubscriptionsWidgetRedesign subscriptionsWidgetRedesign, SubscriptionItem subscriptionItem, int kind) {
        this.kind = kind;
        this.widget = subscriptionsWidgetRedesign;
        this.item = subscriptionItem;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Function1 function1 = this.widget.getSubscriptionClickListener();
                if (function1 != null) {
                    function1.invoke(this.item);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            default:
                SubscriptionsWidgetRedesign subscriptionsWidgetRedesign = this.widget;
                Function2 function2 = subscriptionsWidgetRedesign.getSubscriptionMenuClickListener();
                if (function2 != null) {
                    SubscriptionItem item = this.item;
                    // The count is read when the handler runs, not at construction, so the menu
                    // listener gets the widget's count at that moment.
                    Integer num = subscriptionsWidgetRedesign.getSubscriptionCount();
                    function2.invoke(item, num);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }
    }
}
