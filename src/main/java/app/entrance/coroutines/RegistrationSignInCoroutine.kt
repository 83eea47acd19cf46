/*
 * Waits for registration when the controller is unregistered, promotes the temporary key and marks
 * the device registered, then waits for sign-in and processes a non-null result before finishing
 * with OK.
 */
package app.entrance.coroutines

import app.event.FinishReason
import app.lambda.KeyringManager
import entrance2.EntranceComponentHolder
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow

internal class RegistrationSignInCoroutine(private val flow: EntranceFlow) {
    suspend fun run(): Unit = with(flow) {
        try {
            if (!flow.entranceController.registered) {
                flow.awaitRegistrationFinish()
                (EntranceComponentHolder.component.awsManager as KeyringManager).promoteTempKey()
                // Set only after promoteTempKey returns, so a failure in either earlier step
                // leaves the flag false.
                flow.entranceController.registered = true
            }
            flow.awaitSignIn()?.let {
                flow.process(it)
            }
            flow.finish(FinishReason.OK)
        } catch (e: AsyncExceptionV2) {
            flow.processException(e)
        }
    }
}
