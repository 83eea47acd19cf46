package kz.garroro.feature_ds_calendar.config.jsHandler

import actors.Actor
import android.os.Bundle
import builders.AttachmentBuilder
import calendar.CalendarCancelled
import calendar.RangeSelected as CalendarPeriod
import calendar.CalendarRequest
import calendar.CalendarResult
import app.json.JSObject as ChatAttachment
import app.util.DateFormatter
import jshandlers.CalendarDsJsHandler
import app.bridge2.JSData as ShortcutJsData
import bridge.JsHost as ShortcutFragment
import java.util.Date

/**
 * Calendar request that relays the user's choice to a CalendarDsJsHandler: cancellation calls
 * cancel, and a selected range is sent as an attachment with start and end dates formatted
 * dd.MM.yyyy. On save it stores the handler's jsData beside the base state, and on restore it
 * rebuilds the handler from that data, the actor, and whichever of the actor's fragment or dialog
 * is a ShortcutFragment.
 */
class OpenCalendarDsJsHandler {
    class CalendarCallback(
        actor: Actor? = null,
        calendarRequest: CalendarRequest? = null,
        private var calendarDsJsHandler: CalendarDsJsHandler? = null,
    ) : AbstractCalendarRequest(actor, calendarRequest) {

        /**
         * Отправляется в js компонент:
         * selectedStartDate и selectedEndDate в формате dd.MM.yyyy
         */
        private fun getFormattedResult(
            beginDate: Date,
            endDate: Date
        ): ChatAttachment = AttachmentBuilder.build(
            null,
            "selectedStartDate",
            DateFormatter.format(
                beginDate,
                "dd.MM.yyyy"
            ),
            "selectedEndDate",
            DateFormatter.format(
                endDate,
                "dd.MM.yyyy"
            )
        )

        override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
            // The base restore runs first, so the calendar request and result listener are back
            // before the handler is recreated.
            super.onRestoreInstanceState(actor, state)

            this.actor = actor
            // Prefers the fragment and falls back to the dialog only when the fragment is absent
            // or not a ShortcutFragment; if both fail, the handler gets null.
            val fragment =
                actor.fragment as? ShortcutFragment
                    ?: actor.dialog as? ShortcutFragment
            val data = state.getParcelable<ShortcutJsData>(
                "kz.garroro.mobile.feature_ds_calendar.config.jsHandler.OpenCalendarDsJsHandler#JsData"
            )
            calendarDsJsHandler = CalendarDsJsHandler(
                fragment,
                data,
                actor
            )
        }

        override fun onSaveInstanceState(state: Bundle) {
            super.onSaveInstanceState(state)

            state.putParcelable(
                "kz.garroro.mobile.feature_ds_calendar.config.jsHandler.OpenCalendarDsJsHandler#JsData",
                calendarDsJsHandler?.jsData
            )
        }

        override fun onComplete(result: Any?) {
            // Results of any other type are ignored, so the handler receives neither a result nor
            // a cancel.
            when (result) {
                is CalendarCancelled -> {
                    calendarDsJsHandler?.cancel()
                }

                is CalendarPeriod -> {
                    calendarDsJsHandler?.sendResult(
                        getFormattedResult(
                            result.startDate.time,
                            result.endDate.time
                        )
                    )
                }
            }
        }
    }
}
