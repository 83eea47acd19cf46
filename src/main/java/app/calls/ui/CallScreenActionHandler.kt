/*
 * Routes call screen callbacks by kind into analytics events or host intents. Kinds 0, 1 and 4
 * build a CallAnalyticsEvent labelled prohibited, settings or allowed from the activity's
 * notification gateway and return it, and they ignore p1. Any unknown kind behaves like 0. Kind 2
 * forwards p1 as a CallStateBase intent. Kind 3 converts p1, an audio route, to a device entry and
 * submits an AudioDeviceSelectedAction. Both intent kinds return Unit.
 */
package app.calls.ui

import app.analytics.call.CallAnalyticsEvent
import app.audio.EarpieceDeviceUi
import app.audio.NamedSpeaker
import app.audio.ParcelableBase
import app.audio.Speaker
import app.audio.route.BluetoothName
import app.audio.route.EarpieceRoute
import app.audio.route.SpeakerRoute
import app.audio.route.AudioRoute
import app.call.state.AudioDeviceSelectedAction
import app.call.state.CallStateBase
import app.calls.janus.DataGateway
import app.main.HostViewModel
import kz.garroro.mobile.calls.presentation.CallActivity

class CallScreenActionHandler(
    private val activity: CallActivity,
    private val kind: Int
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val i2 = CallActivity.DEFAULT_STATE
                // The cast throws ClassCastException if notificationState does not currently hold
                // a DataGateway. The same holds for every analytics kind.
                val gateway = activity.notificationState.value as DataGateway
                CallAnalyticsEvent("prohibited", gateway, 16)
            }
            1 -> {
                val i2 = CallActivity.DEFAULT_STATE
                val gateway = activity.notificationState.value as DataGateway
                CallAnalyticsEvent("settings", gateway, 16)
            }
            2 -> {
                val i2 = CallActivity.DEFAULT_STATE
                // p1 must be a CallStateBase here, so a null or any other type throws before the
                // intent is handled.
                HostViewModel.handleIntent(p1 as CallStateBase)
                Unit
            }
            3 -> {
                val i2 = CallActivity.DEFAULT_STATE
                val route = p1 as AudioRoute
                val callViewModel = activity.callViewModel
                // This uses the same route-to-device mapping as the panel's device list:
                // singletons for speaker and earpiece, a named entry for Bluetooth, and an
                // exception for any other route.
                val device: ParcelableBase = when {
                    route == SpeakerRoute.SPEAKER -> Speaker.instance
                    route == EarpieceRoute.EARPIECE -> EarpieceDeviceUi.instance
                    route is BluetoothName -> NamedSpeaker(route.name)
                    else -> throw NoWhenBranchMatchedException()
                }
                HostViewModel.handleIntent(AudioDeviceSelectedAction(device))
                Unit
            }
            4 -> {
                val i2 = CallActivity.DEFAULT_STATE
                val gateway = activity.notificationState.value as DataGateway
                CallAnalyticsEvent("allowed", gateway, 16)
            }
            else -> {
                val i2 = CallActivity.DEFAULT_STATE
                val gateway = activity.notificationState.value as DataGateway
                CallAnalyticsEvent("prohibited", gateway, 16)
            }
        }
    }
}
