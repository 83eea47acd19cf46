/*
 * Receives calendar picks: a single date, a month given as start and end dates, or a period; any
 * argument may be null.
 */
package kz.garroro.mobile.modules.transfers.main.steps.calendar.model

import java.util.GregorianCalendar

interface CalendarListener {
    fun dateSelected(selectedDate: GregorianCalendar?)
    fun monthSelected(startDate: GregorianCalendar?, endDate: GregorianCalendar?)
    fun periodSelected(startDate: GregorianCalendar?, endDate: GregorianCalendar?)
}
