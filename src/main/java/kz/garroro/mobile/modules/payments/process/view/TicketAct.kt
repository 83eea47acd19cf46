/*
 * Row callbacks that change one ticket's quantity by one.
 */
package kz.garroro.mobile.modules.payments.process.view

import kz.garroro.mobile.modules.payments.common.model.FenveTo

interface TicketAct {
	fun addTicket(ticket: FenveTo)
	fun minusTicket(ticket: FenveTo)
}
