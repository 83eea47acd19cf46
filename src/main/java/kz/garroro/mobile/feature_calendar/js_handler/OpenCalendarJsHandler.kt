/*
 * Bridges a calendar picker's result back to a JavaScript request. The callback holds the pending
 * OpenCalendarRequest and saves its jsData into the Bundle. On restore it rebuilds the request
 * from the host's fragment or dialog. onComplete turns a selected range into a completion payload
 * of formatted start and end dates, a cancellation into cancel, and a failure into an error.
 */
package kz.garroro.mobile.feature_calendar.js_handler

import actors.Actor
import actors.ActorCallback
import actors.ActorFragment
import actors.ActorHost

import android.os.Bundle

import calendarjs.OpenCalendarRequest

import calendar.CalendarCancelled
import calendarresult.CalendarFailed
import calendar.CalendarResult
import calendar.RangeSelected as DateRangeSelected

import app.util.DateFormatter

import io.AppError

import java.util.Date

import jsbuilder.JsPayloadBuilder

import jsresult.JsPayload

import bridge.JsHost as ShortcutFragment

class OpenCalendarJsHandler {
	class OpenCalendarCallback(
		private var openCalendar: OpenCalendarRequest? = null,
	) : ActorCallback<CalendarResult>(null) {
		override fun onRestoreInstanceState(
			actor: Actor,
			state: Bundle,
		) {
			super.onRestoreInstanceState(actor, state)

			// The fragment is tried first, then the dialog. If neither is a ShortcutFragment, null
			// is passed. A non-ActorHost actor makes the cast throw.
			val fragment =
				(actor as ActorHost).fragment as? ShortcutFragment ?: (actor as ActorHost).dialog as? ShortcutFragment
			openCalendar =
				OpenCalendarRequest(
					fragment,
					state.getParcelable(JS_DATA),
					actor,
				)
		}

		override fun onSaveInstanceState(state: Bundle) {
			super.onSaveInstanceState(state)

			// A null request stores null, so the restored request gets null data.
			state.putParcelable(JS_DATA, openCalendar?.jsData)
		}

		override fun onComplete(
			fragment: ActorFragment?,
			result: CalendarResult,
		) {
			// Any other result type is ignored. A null openCalendar turns every branch into a
			// no-op.
			if (result is DateRangeSelected) {
				val data =
					getFormattedResult(
						result.startDate,
						result.endDate,
					)
				openCalendar?.complete(data)
			} else if (result is CalendarCancelled) {
				openCalendar?.cancel()
			} else if (result is CalendarFailed) {
				openCalendar?.fail(AppError().toJsError())
			}
		}

		private fun getFormattedResult(
			beginDate: Date,
			endDate: Date,
		): JsPayload {
			// Both dates use the same pattern: two-digit day and month with a four-digit year,
			// joined by dots.
			return JsPayloadBuilder.build(
				null,
				"selectedStartDate",
				DateFormatter.format(beginDate, RESULT_DATE_FORMAT),
				"selectedEndDate",
				DateFormatter.format(endDate, RESULT_DATE_FORMAT),
			)
		}

		companion object {
			/**
			 * The Bundle key must match between save and restore, or the restored request loses
			 * its data.
			 */
			private const val JS_DATA = "kz.garroro.mobile.common_webview.jshandlers.ChooseImageCallback#JsData"
			private const val RESULT_DATE_FORMAT = "dd.MM.yyyy"
		}
	}
}
