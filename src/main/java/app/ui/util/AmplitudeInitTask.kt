package app.ui.util

import app.analytics.AmplitudeClient
import app.analytics.RequestClient
import app.network.RequestSettings
import app.remoteconfig.FeatureDispatcher
import belnolin.AnalyticsTracker
import com.amplitude.api.CursorWindowAllocationException

/**
 * The Amplitude client's initialization runnable that R8 merged into TaskRunnable (kind 9 reads the
 * stored user id, opt-out and session values once), split out as it stood there. No project file
 * builds TaskRunnable with kind 9, so it stays listed.
 */
class AmplitudeInitTask(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            // An already initialized client returns at once, so running this again does not reset
            // stored state.
            9 -> run { val client = payload as AmplitudeClient; val target = argument as AmplitudeClient; if (client.initialized) return@run
                try {
                    val dispatcher = FeatureDispatcher(22)
                    val settings = RequestSettings(); settings.mode = RequestSettings.DEFAULT_MODE; settings.dispatcher = dispatcher
                    client.httpClient = RequestClient(settings)
                    val context = client.context
                    val deviceInfo = com.bumptech.glide.manager.q_2(3); deviceInfo.e = context; deviceInfo.d = client.instanceName; client.deviceInfoProvider = deviceInfo
                    client.deviceId = client.initializeDeviceId(); client.deviceInfoProvider.q()
                    val storage = client.storage; val userId = synchronized(storage) { storage.getValue("store", "user_id") as String? }; target.userId = userId
                    val longStorage = client.storage; val optOut = synchronized(longStorage) { longStorage.getValue("long_store", "opt_out") as Long? }
                    // Opt-out is on only when the stored value is exactly 1; a missing value
                    // counts as off.
                    client.optOut = ((optOut ?: 0L) == 1L)
                    // A stored previous session id below zero means there is none, and the current
                    // session id is kept.
                    val previousSessionId = client.getLongValue(-1L, "previous_session_id"); client.previousSessionId = previousSessionId; if (previousSessionId >= 0L) client.sessionId = previousSessionId
                    client.sequenceNumber = client.getLongValue(0L, "sequence_number"); client.lastEventId = client.getLongValue(-1L, "last_event_id")
                    client.lastIdentifyId = client.getLongValue(-1L, "last_identify_id"); client.lastEventTime = client.getLongValue(-1L, "last_event_time")
                    // initialized is set last, so a failure above leaves the client uninitialized.
                    client.storage.callback = AnalyticsTracker(7, client, target); client.initialized = true
                } catch (failure: CursorWindowAllocationException) { AmplitudeClient.logger; failure.message; target.key = null }
            }
        }
    }
}
