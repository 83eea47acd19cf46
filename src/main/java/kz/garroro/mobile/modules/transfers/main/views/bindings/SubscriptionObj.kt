/*
 * Exposes a subscription item's ext only when it is the Inverted variant.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionInfoExt
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem

class SubscriptionObj(val item: TransferSubscriptionItem?) {

    val invertedTransfer: TransferSubscriptionInfoExt.Inverted?
        get() {
            // A null item makes item?.ext null, which fails the is-check, so the smart cast on the
            // next line is sound.
            return if (item?.ext is TransferSubscriptionInfoExt.Inverted) {
                item.ext
            } else {
                null
            }
        }

}
