/*
 * Turns the outcome of a range calendar dialog into a reply to the JavaScript caller held by an
 * OpenCalendarHandler. A picked range is returned as two formatted date strings, a cleared range
 * cancels the call, and an error result fails it with a SYSTEM error object. Only the handler's
 * JSData goes into the saved bundle, and on restore a new handler is built from the actor, its JS
 * host and that data.
 */
package kz.garroro.mobile.calendar.js_handler

import android.os.Bundle
import app.bridge2.JSData
import app.calendar2.OpenCalendarHandler
import app.model15.ClearRangeResult
import app.model15.DateRangeResult
import calendarmodel.ErrorRangeResult
import app.model15.RangeCalendarArgs
import app.callback4.ResultDialogCallback
import app.util.date.DateUtils2
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import actions.model.ErrorType
import app.base5.BaseFragment
import java.util.Date
import bridge.JsHost
import app.json.JSObject
import maps.MapUtils

class OpenCalendarJsHandler {
    internal class OpenCalendarCallback(private var openCalendar: OpenCalendarHandler? = null) :
        ResultDialogCallback<RangeCalendarArgs>(null) {

        companion object {
            /**
             * Day and month use two digits, and the parts are joined by dots, for both fields of
             * the success payload.
             */
            private const val RESULT_DATE_FORMAT = "dd.MM.yyyy"

            /**
             * Bundle key for the handler's JSData, so onSaveInstanceState and
             * onRestoreInstanceState must use the same constant.
             */
            private const val JS_DATA = "kz.garroro.mobile.common_webview.jshandlers.ChooseImageCallback#JsData"
        }

        override fun onComplete(fragment: BaseFragment?, result: RangeCalendarArgs) {
            when (result) {
                is DateRangeResult -> {
                    val jsonObject = getFormattedResult(result.startDate, result.endDate)
                    openCalendar?.succeedWithResult(jsonObject)
                }
                is ClearRangeResult -> openCalendar?.cancel()
                // Reports a generic system error to the JS side
                is ErrorRangeResult -> openCalendar?.let { handler ->
                    val type = ErrorType.SYSTEM
                    // The error uses the SYSTEM type, empty parameter and analytics maps, and a
                    // null actions list.
                    val error = JSObject(null as String?).apply {
                        putNonBlankString("type", type.name)
                        putMap("parameters", MapUtils.emptyMap())
                        putList("actions", null)
                        putMap("analyticData", MapUtils.emptyMap())
                    }
                    // The error object is nested under an "error" key of an outer object before
                    // the call is failed.
                    handler.fail(JSObject(null as String?).apply { putObject(error, "error") })
                }
            }
        }

        /**
         * Both ends use RESULT_DATE_FORMAT and are returned under selectedStartDate and
         * selectedEndDate.
         */
        private fun getFormattedResult(beginDate: Date, endDate: Date): JSObject {
            val selectedStartDate = DateUtils2.formatDate(beginDate, RESULT_DATE_FORMAT)
            val selectedEndDate = DateUtils2.formatDate(endDate, RESULT_DATE_FORMAT)

            return JSObject(null as String?).apply {
                putNonBlankString("selectedStartDate", selectedStartDate)
                putNonBlankString("selectedEndDate", selectedEndDate)
            }
        }

        override fun onSaveInstanceState(state: Bundle) {
            super.onSaveInstanceState(state)
            // If no handler exists, a null entry is saved and a later restore builds a handler
            // with null data.
            state.putParcelable(JS_DATA, openCalendar?.jsData)
        }

        override fun onRestoreInstanceState(actor: ActorContextElement, state: Bundle) {
            super.onRestoreInstanceState(actor, state)
            // The cast requires the actor to be an ActivityTaskScheduler. The host comes from its
            // fragment when that is a JsHost, otherwise from its settings, and it may be null.
            val jsHost = (actor as ActivityTaskScheduler).fragment as? JsHost ?: actor.settings as? JsHost
            val data = state.getParcelable<JSData>(JS_DATA)

            // This replaces any previous handler, so replies after recreation go through the new
            // instance.
            openCalendar = OpenCalendarHandler(actor, jsHost, data)
        }
    }
}
