/*
 * Submits a PIN. It reads the phone from typingState, stores the PIN on the entrance controller,
 * sends it, handles any returned result, and then resets the typing state. On AsyncExceptionV2 it
 * logs the error, clears the PIN input, passes the error to the flow and stamps the failure time.
 * Other exceptions are not caught here.
 */
package app.entrance.ui

import analytics9.AuthMethod
import entrance2.EntranceErrorLogger
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2

suspend fun submitPinCodeCoroutine(
    fragment: PinCodeFragment,
    pinCode: String,
    authType: AuthMethod
) {
    try {
        val phone = fragment.typingState.value as String
        val activeFlow = fragment.flow
        if (activeFlow != null) {
            val activePinCode = activeFlow.entranceController
            if (activePinCode != null) {
                activePinCode.pinCode = pinCode
            }
        }

        val description = PinCodeFragment.sendPinCode(fragment, pinCode, authType, phone)
        // A null result skips the check handling but still resets the typing state below.
        if (description != null) {
            PinCodeFragment.Companion.handlePinCheckResult(
                fragment,
                description,
                pinCode,
                authType
            )
        }

        fragment.typingState.apply {
            // Success zeroes lastFailureTime, while the failure path below stamps the current
            // time.
            lastFailureTime = 0L
            startTime = 0L
            value = ""
        }
    } catch (e: AsyncExceptionV2) {
        EntranceErrorLogger.get().onError(e)

        fragment.pinBinding?.pinCodeCharCreateView?.clearPin()

        fragment.flow?.processException(e)

        fragment.typingState.apply {
            startTime = 0L
            value = ""
            lastFailureTime = System.currentTimeMillis()
        }
    }
}
