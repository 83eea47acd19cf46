/*
 * Waits for sign-in, stores the controller's user info on the component, then processes payment
 * with that controller and finishes with OK. A null sign-in result skips both steps but still
 * finishes.
 */
package app.entrance.coroutines

import app.event.FinishReason
import entrance2.EntranceComponentHolder
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow

internal class SignInPayCoroutine(private val flow: EntranceFlow) {

    suspend fun run(): Unit = with(flow) {
        try {
            val signInController = flow.awaitSignIn()

            // User info is stored before processPay runs.
            signInController?.let { controller ->
                val userInfo = controller.userInfo
                EntranceComponentHolder.component.setUserInfo(userInfo)
            }

            signInController?.let {
                flow.processPay(it)
            }

            flow.finish(FinishReason.OK)
        } catch (e: AsyncExceptionV2) {
            flow.processException(e)
        }
    }
}
