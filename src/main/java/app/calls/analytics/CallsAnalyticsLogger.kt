/*
 * Reports permission-prompt activity from the calls flow to analytics. Each PermissionLogger
 * callback casts the flow's analyticsLoggerGateway to AnalyticsLogger and logs one fixed event.
 */
package app.calls.analytics

import app.analytics.AnalyticsLogger
import app.analytics.events.PermissionTypeEvent
import app.calls.events.CallsAnalyticsEvent
import app.permissions.PermissionLogger
import app.permissions.model.PermissionType
import kz.garroro.mobile.calls.config.flow.CallsFlow

class CallsAnalyticsLogger(val callsFlow: CallsFlow) : PermissionLogger {
    /**
     * Logs event code 21 whatever permissions were requested and whatever their type; both
     * arguments are ignored.
     */
    override fun onPermissionsRequested(permissions: ArrayList<String>, type: PermissionType) {
        (callsFlow.analyticsLoggerGateway as AnalyticsLogger).log(CallsAnalyticsEvent(21))
    }

    /**
     * Unlike the other callbacks, this one passes the caller's type string through, paired with
     * code 16.
     */
    override fun onPermissionEvent(type: String) {
        (callsFlow.analyticsLoggerGateway as AnalyticsLogger).log(PermissionTypeEvent(type, 16))
    }

    override fun onClosed() {
        (callsFlow.analyticsLoggerGateway as AnalyticsLogger).log(CallsAnalyticsEvent(23))
    }

    override fun onActionSelected(type: PermissionType) {
        (callsFlow.analyticsLoggerGateway as AnalyticsLogger).log(CallsAnalyticsEvent(22))
    }
}
