/*
 * Callbacks for a subscription row: tap, with its view, and actions menu.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

import android.view.View

import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem

interface SubscriptionAct {

    fun onItemSelected(item: TransferSubscriptionItem, view: View)

    fun onItemActionsMenu(item: TransferSubscriptionItem)
}
