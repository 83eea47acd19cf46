/*
 * Row display model for a ticket: formats its amount in KZT and its quantity as text.
 */
package kz.garroro.mobile.modules.payments.process.view

import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.payments.common.model.FenveTo
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.utils.formatAmount

class TicketObj(val ticket: FenveTo) {
	val amount: String
	val quantityString = ticket.quantity.toString()

	init {
		amount = ticket.amount.formatAmount(Currency.KZT, false)
	}
}
