/*
 * Receives list callbacks when a subscription is selected or its actions menu is requested.
 */
package kz.garroro.mobile.modules.payments.main.view

import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem

interface SubscriptionListAct {
    fun onItemSelected(subscription: SubscriptionItem)
    fun onItemActionsMenu(subscription: SubscriptionItem)
}
