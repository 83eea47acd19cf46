/*
 * Read-only data for one account row: title, optional icon, description and amount, currency, and
 * enabled and domestic-card flags.
 */
package kz.garroro.mobile.modules.transfers.process.views.bindings

import java.math.BigDecimal

import kz.garroro.mobile.common.Currency

interface CommonBankAccountObj {
    val iconUrl: String?
    val title: String
    val isEnabled: Boolean
    val amount: BigDecimal?
    val currency: Currency
    val description: String?
    val isDomesticCard: Boolean
}
