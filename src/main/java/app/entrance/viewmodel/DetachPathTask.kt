/*
 * Runs the detach request for the entrance screen and reports its progress through the view
 * model's event channel. It emits a loading state, then builds the request from the install id and
 * the current user name. It resolves the route from the entrance config and sends the request
 * through the keyring manager. Failures reset the screen to idle and are reported, then become an
 * error state or go to the entrance flow.
 */
package app.entrance.viewmodel

import actions.model.AsyncError
import app.entrance.EntranceEnvironmentImpl
import app.lambda.KeyringManager
import app.network3.ComponentHolder
import app.request.DetachRequestData as DetachRequest
import auth.requests.AuthPathRequest
import entrance2.EntranceComponentHolder
import app.util.CrashReporter as ErrorReporter
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2
import java.util.Date

internal class DetachPathTask(
    private val owner: EntranceViewModel,
    private val detachPath: String
) {

    suspend fun run() {
        val eventChannel = owner.eventChannel
        try {
            eventChannel.emit(LoadingState.INSTANCE)

            // userIdHash is null when there is no entrance flow or controller.
            val requestData = DetachRequest(
                installId = ComponentHolder.getComponent().installId,
                userIdHash = owner.entranceFlow?.entranceController?.userName,
                time = Date(),
                securityParams = emptyMap()
            )

            val keyringManager = EntranceComponentHolder.component.awsManager as KeyringManager
            val detachConfig = run {
                val component = EntranceComponentHolder.component
                val environmentImpl = component.analyticsWrapper as EntranceEnvironmentImpl
                environmentImpl
                    .buildEntranceConfig()
            }.get("Auth2.0 Detach Path").absoluteUrl

            AuthPathRequest(
                route = detachConfig,
                keyringManager = keyringManager,
                path = 1,
            ).execute(requestData)

            eventChannel.emit(ErrorState(detachPath))
        } catch (error: Exception) {
            // Idle is emitted first so the loading state ends before any error is shown. An
            // AsyncExceptionV2 with no entrance flow stops at idle.
            eventChannel.emit(IdleState.INSTANCE)
            ErrorReporter.getInstance().report(error)
            when (error) {
                is AsyncException -> eventChannel.emit(AsyncErrorState(asyncError = error.error))
                is AsyncExceptionV2 -> owner.entranceFlow?.processException(error)
                else -> eventChannel.emit(AsyncErrorState(asyncError = AsyncError()))
            }
        }
    }
}
