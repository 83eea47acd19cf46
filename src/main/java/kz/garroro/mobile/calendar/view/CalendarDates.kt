package kz.garroro.mobile.calendar.view

import app.model15.CalendarRequest
import app.util.date.DateUtils2
import java.util.Date
import utils.ViewUtils

/**
 * The calendar's last selectable day (CalendarDetailWidget's upper bound, read as `ViewUtils.parseMaxDate(params)`):
 * the request's end date in the "dd.MM.yyyy" form its begin date is read in; null when there is none or it does not
 * parse, so the default bound stays. It stands here, beside its one caller, rather than in the built ViewUtils,
 * because the request class is not built yet.
 */
fun ViewUtils.parseMaxDate(params: CalendarRequest): Date? =
    params.calendarEndDate?.let { DateUtils2.parseDateOrNull(it, "dd.MM.yyyy") }
