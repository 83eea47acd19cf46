/*
 * Registers the device-pay entrance only when the controller is not yet registered, then signs in
 * and finishes with OK, passing the same deviceFlag to both steps.
 */
package app.entrance.coroutines

import app.event.FinishReason
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow

internal class DevicePayCoroutine(
    private val flow: EntranceFlow,
    private val deviceFlag: Boolean
) {
    suspend fun run(): Unit = with(flow) {
        try {
            if (!entranceController.registered) {
                flow.registrationDevicePay(deviceFlag)
            }

            flow.signInDevicePay(deviceFlag)
            flow.finish(FinishReason.OK)
        } catch (e: AsyncExceptionV2) {
            // An AsyncExceptionV2 skips the OK finish and goes to processException instead.
            flow.processException(e)
        }
    }
}
