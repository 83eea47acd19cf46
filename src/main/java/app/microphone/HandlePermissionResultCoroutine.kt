/*
 * Handles the outcome of a single permission prompt. A grant picks the next request effect and a
 * denial emits ShowAlert. In both cases it then stores the user-interacted flag. When the result
 * names a permission, it also logs an analytics event with the launch source and whether the
 * permission was granted.
 */
package app.microphone

import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import app.analytics.event2.AnalyticsEvent
import app.permissions4.PermissionItem
import app.permissions4.PermissionModelUi
import app.permissions4.SinglePermission
import kotlinx.coroutines.launch
import permission.AudioSource2

@Suppress("NOTHING_TO_INLINE")
internal suspend fun handlePermissionResultCoroutine(
    granted: Boolean,
    result: PermissionModelUi,
    thiz: PermissionViewModel,
) {
    if (granted)
        // A null appPermission falls to the else branch, where let emits nothing.
        when (result.appPermission) {
            AudioSource2.MICROPHONE -> {

                // The microphone grant is rechecked in a separate coroutine. If the permission is
                // still missing, the microphone is requested again; otherwise the flow moves on to
                // notifications.
                thiz.viewModelScope.launch {
                    if (!thiz.checkPermissionUseCase.hasPermission(AudioSource2.MICROPHONE)) {
                        thiz.effectChannel.emit(
                            RequestPermissionEffect(
                                SinglePermission(AudioSource2.MICROPHONE)
                            )
                        )
                    } else thiz.effectChannel.emit(RequestPermissionEffect(PermissionItem.Notifications))
                }
            }

            else -> result.appPermission?.let { permission ->
                thiz.effectChannel.emit(
                    RequestPermissionEffect(
                        SinglePermission(
                            permission
                        )
                    )
                )
            }
        } else thiz.effectChannel.emit(PermissionEffect.ShowAlert)

    thiz.userInteractedUseCase.permissionPromptGateway.permissionModulePrefs.sharedPreferences.edit {
        putBoolean("PermissionModulePrefs#userInteracted", true)
    }
    result.appPermission?.let {
        thiz.logAnalyticUseCase.logEvent(
            AnalyticsEvent(
                it,
                thiz.launchParams?.startedFrom,
                granted
            )
        )
    }
}
