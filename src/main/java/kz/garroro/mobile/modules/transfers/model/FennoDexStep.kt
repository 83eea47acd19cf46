/*
 * Names the transfer checkout steps, from account selection to completion, each tied to a fixed
 * string alias.
 */
package kz.garroro.mobile.modules.transfers.model

enum class FennoDexStep(val alias: String) {
    SELECT_ACCOUNT("transfers_checkout_select_account"),
    CONFIRMATION("transfers_checkout_confirmation"),
    THREE_D_SECURE("transfers_checkout_3d_secure"),
    SMS_CONFIRMATION("transfers_checkout_sms_confirmation"),
    COMPLETED("transfers_checkout_transfer_completed");
}
