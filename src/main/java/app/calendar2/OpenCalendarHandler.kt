/*
 * Handles a JS bridge request to open a range calendar. It parses the request parameters into a
 * CalendarRequest and hands them to a new RangeCalendarFragment through its arguments bundle. It
 * then pushes that fragment as a dialog for result, with an OpenCalendarCallback bound to this
 * handler.
 */
package app.calendar2

import android.os.Bundle
import app.bridge2.JSData
import bridge.JsHost
import app.model15.CalendarRequest
import kz.garroro.mobile.calendar.js_handler.OpenCalendarJsHandler.OpenCalendarCallback
import ui.rangecalendar.RangeCalendarFragment

internal class OpenCalendarHandler(
    private val actor: OpenCalendarAction,
    host: JsHost,
    requestData: JSData,
) : AbstractJsHandler(host, requestData) {

    override fun execute() {
        // When runSafely yields null, execute returns without calling fail.
        val params = runSafely {
            getParam(request)
        } ?: return

        try {
            val calendarRequest = CalendarRequest.fromJs(params)

            // An actor that is not a FragmentActor throws here and reaches fail; a null analytics
            // returns silently.
            val activity = (actor as FragmentActor).analytics ?: return

            activity.pushDialogForResult(
                RangeCalendarFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("request_settings_key", calendarRequest)
                    }
                },
                OpenCalendarCallback(this)
            )
        } catch (error: Throwable) {
            // Any throw from parsing, the cast or pushing the dialog reports failure.
            fail()
        }
    }
}
