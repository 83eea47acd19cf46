package app.microphone

import androidx.core.content.edit
import app.analytics.event2.AnalyticsEvent
import app.permissions4.AllPermissions
import app.permissions4.SinglePermission
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import permission.AudioSource2

@Suppress("NOTHING_TO_INLINE")
internal suspend fun requestAllPermissionsCoroutine(
    thiz: PermissionViewModel,
    permissions: ArrayList<AudioSource2>,
) {
    // Effect goes out first, so the request starts even if saving or logging below fails.
    thiz.effectChannel.emit(RequestPermissionEffect(AllPermissions(permissions.mapTo(ArrayList()) { SinglePermission(it) })))
    // Marks that the user acted on the permission screen; the same key is written after each
    // permission result.
    thiz.userInteractedUseCase.permissionPromptGateway.permissionModulePrefs.sharedPreferences.edit {
        putBoolean("PermissionModulePrefs#userInteracted", true)
    }
    thiz.logAnalyticUseCase.logEvent(AnalyticsEvent(thiz.launchParams?.startedFrom, "all_permissions", 16))
}

/**
 * The coroutine MicrophoneStateCollector launches in the view model's scope with the permissions of
 * the cards not granted yet; its body is [requestAllPermissionsCoroutine]. The continuation argument
 * is the launch's own, unused here.
 */
class RequestAllPermissionsCoroutine(
    private val thiz: PermissionViewModel,
    private val permissions: ArrayList<AudioSource2>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = requestAllPermissionsCoroutine(thiz, permissions)
}
