/*
 * Display values for one ticket row: the amount formatted in tenge as a whole number, and the
 * quantity as text.
 */
package app.parcel.factory

import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.payment.model.FenveTo

class TicketItemState(val ticket: FenveTo) {
    val formattedTitle = CurrencyFormatter.formatCurrency(ticket.amount, Currency.KZT, isIntegral = true)
    val ticketNumber = ticket.quantity.toString()
}
