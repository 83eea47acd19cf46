/*
 * Base request that shows the calendar dialog in the actor's fragment and forwards the dialog's
 * result to the flow activity. Construction and restore both register a fragment-result listener
 * on the child fragment manager, with the task host as lifecycle owner; when a result arrives it
 * is posted under platformKey and the dialog's back-stack entry is popped. run adds the dialog
 * with the stored request as its arguments, or reports CalendarCancelled when there is no request
 * or no fragment manager. The request survives recreation through the saved-state bundle.
 */
package kz.garroro.feature_ds_calendar.config.jsHandler

import actors.Actor
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import calendar.CalendarCancelled
import calendar.CalendarRequest
import calendar.CalendarResult
import dialogs.CalendarDialog
import e.o_2
import flow.flowActivity
import requests.ActorRequest

abstract class AbstractCalendarRequest(
    actor: Actor?,
    var calendarRequest: CalendarRequest?,
) : ActorRequest(actor) {

    init {
        setResultListeners()
    }

    private fun setResultListeners() {
        // Without a task host no listener is registered, so a later dialog result is not
        // delivered.
        val activity = actor?.findTaskHost() ?: return

        actor?.fragment?.childFragmentManager?.setFragmentResultListener(
            "kz.garroro.mobile.feature_calendar.view.RangeCalendarDialog#requestKey",
            activity,
            { requestKey, bundle -> onCalendarResult(activity, this, requestKey, bundle) }
        )
    }

    private fun onCalendarResult(
        activity: o_2,
        request: AbstractCalendarRequest,
        requestKey: String,
        bundle: Bundle
    ) {
        val result = bundle.get("kz.garroro.mobile.feature_calendar.view.RangeCalendarDialog#resultKey") as CalendarResult
        activity.flowActivity?.postResult(result, request.platformKey)
        // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the dialog's own tagged entry is popped along
        // with anything above it.
        request.actor?.fragment?.childFragmentManager
            ?.popBackStack("kz.garroro.mobile.feature_ds_calendar.view.CalendarDialog#transactionTag", 1)
    }

    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        this.actor = actor
        calendarRequest = state.getParcelable(JS_DATA)
        setResultListeners()
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putParcelable(JS_DATA, calendarRequest)
    }

    override fun run() {
        // With no fragment it returns without delivering anything, unlike the missing-request
        // case, which reports cancellation.
        if (actor?.fragment == null) {
            return
        }

        val request = calendarRequest
        if (request != null) {
            val fragmentManager = actor?.fragment?.childFragmentManager
            if (fragmentManager != null) {
                fragmentManager.commit {
                    val fragment: Fragment = CalendarDialog()
                    val bundle = Bundle()
                    bundle.putParcelable("request_settings_key", request)
                    fragment.arguments = bundle
                    add(0, fragment, "kz.garroro.mobile.feature_ds_calendar.view.CalendarDialog#transactionTag")
                    addToBackStack("kz.garroro.mobile.feature_ds_calendar.view.CalendarDialog#transactionTag")
                }
                return
            }
            // No fragment manager to show the dialog: report the calendar as cancelled
            actor?.findTaskHost()
                ?.deliverPlatformResult(CalendarCancelled, platformKey)
        } else {
            actor?.findTaskHost()
                ?.deliverPlatformResult(CalendarCancelled, platformKey)
        }
    }

    companion object {
        private const val JS_DATA =
            "kz.garroro.mobile.feature_ds_calendar.config.jsHandler.OpenCalendarDsJsHandler#JsDataCalendar"
    }
}
