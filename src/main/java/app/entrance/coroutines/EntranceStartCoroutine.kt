/*
 * Executes an AuthPathRequest with the PIN parameters, then saves three flags and the PIN code on
 * the entrance controller. The flow finishes with OK in every case, after processException when an
 * AsyncExceptionV2 is thrown.
 */
package app.entrance.coroutines

import auth.requests.AuthPathRequest
import app.event.FinishReason
import app.lambda.KeyringManager
import pincode.PincodeSetRequestData
import entrance2.EntranceComponentHolder
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow

internal class EntranceStartCoroutine(
    private val params: PincodeSetRequestData,
    private val flow: EntranceFlow
) {
    suspend fun run() {
        try {
            val request = AuthPathRequest(EntranceComponentHolder.component.awsManager as KeyringManager, 2)
            request.execute(params)
            // The flags and PIN are saved only after execute returns without throwing, so a failed
            // request leaves them unsaved.
            with(flow.entranceController) {
                savePasswordFlag()
                savePinCodeSetFlag()
                savePinRequiredFlag()
                savePinCode()
            }
        } catch (e: AsyncExceptionV2) {
            flow.processException(e)
        } finally {
            // The flow is finished on every path, including unexpected failures
            flow.finish(FinishReason.OK)
        }
    }
}
