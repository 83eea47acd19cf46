package z50

import app.error.DefaultState
import result.SmsProcessResult

/**
 * The SMS consent callback's two fixed results (core_common SmsConsentResultCallback), as its
 * core_base twin sends them to the actor: a message without a readable code keeps the SMS flow
 * [DefaultState.ACTIVE]; a refused consent leaves it [DefaultState.IDLE].
 */
object SmsConsentResults {
    @JvmField
    val notReceived: SmsProcessResult = DefaultState.ACTIVE

    @JvmField
    val permissionDenied: SmsProcessResult = DefaultState.IDLE
}
