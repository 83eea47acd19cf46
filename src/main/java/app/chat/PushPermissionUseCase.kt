/*
 * Reacts to the outcome of a system permission request and picks the follow-up step. Only a
 * granted single-permission result that the checker also confirms goes further. Push notifications
 * then trigger a subscription, and the microphone may lead on to an FSI request. Every other
 * outcome yields null, and errors thrown outside the subscription call come back as a failed
 * Result.
 */
package app.chat

import app.navigation3.PushGroupSubscriber
import app.permissions.PermissionChecker
import quaribex.PushComponentHolder
import permission.banner.ActionRequest
import permission.banner.EmptyItem
import permission.banner.GroupResponse
import permission.banner.NoneItem
import permission.banner.PermissionResult
import permission.banner.RequestFsiPermission
import permission.banner.SinglePermissionResult
import permissiontype.AudioSource2
import ds.BackgroundTask

class PushPermissionUseCase(
    private val permissionGateway: PermissionChecker,
    private val pushServiceGateway: PushGroupSubscriber,
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Обрабатывает результат запроса разрешения: для пушей оформляет подписку,
     * для микрофона запрашивает FSI, если оно ещё не выдано.
     */
    @JvmName("handlePermissionAction")
    suspend fun execute(result: PermissionResult): Result<GroupResponse?> {
        return runCatching {
            val selectedItem = when (result) {
                is SinglePermissionResult -> {
                    if (result.isGranted.not()) {
                        return@runCatching null
                    }

                    // The grant is checked again through the checker, so a result marked granted
                    // is still dropped if the permission is not actually held.
                    if (permissionGateway.hasPermission(result.appPermission).not()) {
                        return@runCatching null
                    }

                    when (result.appPermission) {
                        AudioSource2.PUSH_NOTIFICATIONS -> {
                            // A subscription failure is swallowed after refreshing the push state,
                            // and EmptyItem is returned either way.
                            try {
                                pushServiceGateway.sendSubscription().getOrThrow()
                            } catch (e: Exception) {
                                PushComponentHolder.updatePushState(pushServiceGateway.pushService)
                            }

                            EmptyItem
                        }

                        AudioSource2.MICROPHONE -> {
                            // FSI is requested only when it is missing; if it is already held,
                            // nothing more is needed and null is returned.
                            if (permissionGateway.hasPermission(AudioSource2.FSI)) {
                                null
                            } else {
                                RequestFsiPermission(AudioSource2.FSI)
                            }
                        }

                        else -> null
                    }
                }

                is NoneItem -> {
                    null
                }

                else -> null
            }

            selectedItem
        }
    }

}
