/*
 * Callback through which a view asks its host to start a transfer for a subscription item.
 */
package kz.garroro.mobile.modules.transfers.main.steps

import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem

interface SubscriptionAct {

    fun onWillTransfer(item: TransferSubscriptionItem?, isSource: Boolean)
}
