package password.pdc

import app.lambda.KeyringManager
import auth.requests.AuthCheckRequestData
import auth.requests.AuthPathRequest
import entrance2.EntranceComponentHolder
import kotlinx.coroutines.CoroutineScope
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2
import logging.wrapClassOf
import pdcresult.PinCodeRetry as ChangePhonePincodeCheck

/**
 * The biometric check of the change-phone PIN screen, run on the base activity's actor
 * (app.config4.ReferenceFunctionAdapter kinds 26 and 27): [request] carries the fingerprint's
 * signature [sign] as its auth value and is checked the way [PinCodeFragment.submitPin] checks an
 * entered PIN; the flow advances only after a successful check.
 */
internal class PinCodeCheck(
    private val request: AuthCheckRequestData,
    private val fragment: PinCodeFragment,
    sign: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Throws AsyncExceptionV2 on a rejected signature, which skips the flow callback below.
            AuthPathRequest(EntranceComponentHolder.component.awsManager as KeyringManager, 0).execute(request)
            fragment.flow?.onChangePhoneNumberPincodeCheck(ChangePhonePincodeCheck())
        } catch (exception: AsyncExceptionV2) {
            wrapClassOf(fragment).onError(Exception("Failed to check pin code: message=${exception.message}"))
            fragment.flow?.processException(exception)
        }
    }
}
