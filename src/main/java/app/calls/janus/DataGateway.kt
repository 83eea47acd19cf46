package app.calls.janus

import app.call.model.AudioDeviceData
import app.call.model.CallDirection
import app.call.model.CallInfo
import app.call.model.CallStats
import app.call.model.SessionData
import app.call.model.CallAnalyticsData as ChangePasswordBinding
import app.featurecall.FeatureCallHolder
import ds.BackgroundTask

/**
 * start() and stop() do nothing and always succeed; call state is cleared only through dispose().
 */
class DataGateway : BackgroundTask {

    override fun start() = Result.success(Unit)

    override fun stop() = Result.success(Unit)

    @Volatile
    var sessionData: SessionData? = null

    @Volatile
    var callInfo: CallInfo? = null

    @Volatile
    var callType: AudioDeviceData = AudioDeviceData.DEFAULT

    @Volatile
    var direction: CallDirection? = null

    @Volatile
    var startTimeMillis: Long = 0L

    @Volatile
    var elapsedSeconds: Long = 0L

    @Volatile
    var endTime: Long = 0L

    @Volatile
    var retryCount = 0

    @Volatile
    var dataSource: CallStats? = null

    /** [dataSource] under the name the peer-connection collector (PeerProblemCollector) stores each view state's stats by. */
    var viewState: CallStats?
        get() = dataSource
        set(value) {
            dataSource = value
        }

    var disposed = false

    var callId = ""

    var callData: ChangePasswordBinding? = null

    /**
     * Whether the user has agreed to the call's consent (the init step "PromoBackdrop", CallConsentData); the
     * outgoing call's init request carries it (CallProcessData.hasConsent). False until it is given.
     */
    var hasConsent = false

    // Resets the call state; failures are returned instead of thrown.
    fun dispose(): Result<Unit> = runCatching {
        sessionData = null
        direction = null
        callInfo = null
        startTimeMillis = 0L
        elapsedSeconds = 0L
        callType = AudioDeviceData.DEFAULT
        dataSource = null
        retryCount = 0
        endTime = 0L
        callId = ""
        callData = null
        hasConsent = false
        // Runs after every field is reset, so a failure here is returned in the Result with the
        // state already cleared.
        FeatureCallHolder.errorLogger.debug("CallDataRepository disposed")
    }

}
