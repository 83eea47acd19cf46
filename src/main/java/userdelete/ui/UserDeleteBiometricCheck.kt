package userdelete.ui

import app.auth6.AuthType
import app.changecredentials.PinCodeCheckCoroutine
import app.network3.ComponentHolder
import app.user.session.UserSession
import auth.requests.AuthCheckRequestData
import entrance2.EntranceComponentHolder

/**
 * The user-delete PIN screen's fingerprint success callback (compiled as ReceiverFunctionAdapter 11): checks the
 * biometric token on the server through [PinCodeCheckCoroutine], run as the host's content command.
 */
internal fun UserDeletePinCodeFragment.onBiometricSuccessCallback(biometricToken: String) {
    val requestData = AuthCheckRequestData(
        ComponentHolder.getComponent().installId,
        (EntranceComponentHolder.component.appSettings as UserSession).getUserIdHash(),
        AuthType.BIOMETRIC,
        biometricToken
    )
    // If the flow or its activity is gone, the check is silently skipped.
    flow?.flowActivity?.setContent(PinCodeCheckCoroutine(requestData, this, biometricToken, null))
}
