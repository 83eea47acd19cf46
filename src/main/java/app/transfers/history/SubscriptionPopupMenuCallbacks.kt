package app.transfers.history

import app.transfer8.SubscriptionItem

/** What [SubscriptionPopupMenuDialog]'s target fragment hears when one of the menu's rows is tapped. */
interface SubscriptionPopupMenuCallbacks {
    fun onEditSubscriptionMenuClick(item: SubscriptionItem)

    fun onCancelSubscriptionMenuClick(item: SubscriptionItem)
}
