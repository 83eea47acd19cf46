package kz.garroro.mobile.modules.payments.main.view.history.calendar

import java.util.GregorianCalendar

/**
 * What CalendarFragment reports to PeriodFilterDialog: one day, a whole month or a period between
 * two days; null bounds mean the choice was cleared.
 */
interface CalendarListener {
    fun dateSelected(date: GregorianCalendar?)
    fun monthSelected(dateFrom: GregorianCalendar?, dateTo: GregorianCalendar?)
    fun periodSelected(dateFrom: GregorianCalendar?, dateTo: GregorianCalendar?)
}
