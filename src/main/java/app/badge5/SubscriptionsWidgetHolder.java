/*
 * Holds one SubscriptionsWidget in a final field, stored exactly as passed, with no null check.
 */
package app.badge5;

import kz.garroro.mobile.payments.main.view.subscriptions.widgets.SubscriptionsWidget;

public final class SubscriptionsWidgetHolder {
    public final SubscriptionsWidget widget;

    public SubscriptionsWidgetHolder(SubscriptionsWidget widget) {
        this.widget = widget;
    }
}
