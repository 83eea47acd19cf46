package app.calls.janus

import app.call.model.AudioDeviceData
import app.call.model.CallDirection
import app.call.model.CallInfo
import app.call.model.CallStats
import app.call.model.SessionData
import app.common.ChangePasswordBinding
import app.featurecall.FeatureCallHolder
import ds.BackgroundTask

/**
 * start() and stop() do nothing and always succeed; call state is cleared only through dispose().
 */
internal class DataGateway : BackgroundTask {

    override fun start() = Result.success(Unit)

    override fun stop() = Result.success(Unit)

    @Volatile
    var session: SessionData? = null

    @Volatile
    var callInfo: CallInfo? = null

    @Volatile
    var callType: AudioDeviceData = AudioDeviceData.DEFAULT

    @Volatile
    var callEvents: CallDirection? = null

    @Volatile
    var startTime: Long = 0L

    @Volatile
    var connectTime: Long = 0L

    @Volatile
    var endTime: Long = 0L

    @Volatile
    var retryCount = 0

    @Volatile
    var dataSource: CallStats? = null

    var disposed = false

    var phoneNumber = ""

    var listener: ChangePasswordBinding? = null

    // Resets the call state; failures are returned instead of thrown.
    fun dispose(): Result<Unit> = runCatching {
        session = null
        callEvents = null
        callInfo = null
        startTime = 0L
        connectTime = 0L
        callType = AudioDeviceData.DEFAULT
        dataSource = null
        retryCount = 0
        endTime = 0L
        phoneNumber = ""
        listener = null
        // Runs after every field is reset, so a failure here is returned in the Result with the
        // state already cleared.
        FeatureCallHolder.featureCallComponent.log("CallDataRepository disposed")
    }

}
