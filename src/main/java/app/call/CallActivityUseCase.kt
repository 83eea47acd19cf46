package app.call

import app.background.BackgroundTask
import app.gateway.AnalyticsGateway
import app.webrtc.CallSessionHolder

/**
 * Holds its dependencies but has no behaviour; both lifecycle hooks do nothing.
 */
internal class CallActivityUseCase(
    private val analyticsGateway: AnalyticsGateway,
    private val activityGateway: CallSessionHolder
) : BackgroundTask {
    override fun onStart() = Unit

    override fun onStop() = Unit
}
