/*
 * Actions for paging left or right from a given position, opening a receipt URL and sharing a
 * link.
 */
package kz.garroro.mobile.modules.payments.common.model

interface PaymentBarcodeAct {
    fun leftButton(currentPosition: Int)
    fun rightButton(currentPosition: Int)
    fun openReceipt(receiptUrl: String)
    fun share(shareUrl: String)
}
