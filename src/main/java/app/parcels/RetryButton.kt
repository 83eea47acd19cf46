package app.parcels

import analytics4.BaseAnalyticsLogger
import analytics4.ResultCallback
import android.os.Bundle
import app.alert.AlertAction
import app.alert.AlertButton
import app.alert.AlertOptionStyle
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R

/** The action label that marks a route's retry button in its alert's result (alert.onTransferAlertResult). */
const val RETRY_ACTION = "retry"

/**
 * The retry button a transfer route adds to its request's error alert (TransferMiniAppAction:
 * `buttons { addRetryButton() }`), after the error's own buttons: the positive place, with no link,
 * its action labelled [RETRY_ACTION] so that the alert's result tells it from the error's buttons.
 */
fun addRetryButton(): List<AlertButton> = listOf(
    AlertButton(
        GarroroKzApp.context.getString(R.string.retry),
        AlertOptionStyle.ONE,
        action = AlertAction(RETRY_ACTION, null),
    )
)

/**
 * logging.Logger.logEvent for a flow's logger as BaseFlow types it (ResultCallback): the flows'
 * loggers are analytics loggers (BaseAnalyticsLogger, what Koin hands out as their ResultCallback),
 * which send the event to the named systems (TransferMiniAppAction's "alert_view" to AMPLITUDE and
 * AWS). A callback that is no analytics logger has no systems to send to, and the event goes nowhere.
 */
fun ResultCallback.logEvent(eventName: String, params: Bundle, systems: List<String>) {
    (this as? BaseAnalyticsLogger)?.logToAllSystems(eventName, params, systems)
}
