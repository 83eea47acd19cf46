package app.microphone

import androidx.core.content.edit
import app.analytics.event2.AnalyticsEvent
import app.permissions4.AllPermissions
import app.permissions4.PermissionModelUi
import app.permissions4.SinglePermission

@Suppress("NOTHING_TO_INLINE")
internal suspend fun requestAllPermissionsCoroutine(
    thiz: PermissionViewModel,
    permissions: ArrayList<PermissionModelUi>,
) {
    // Effect goes out first, so the request starts even if saving or logging below fails.
    thiz.effectChannel.emit(RequestPermissionEffect(AllPermissions(permissions.mapNotNullTo(ArrayList()) { it.appPermission?.let(::SinglePermission) })))
    // Marks that the user acted on the permission screen; the same key is written after each
    // permission result.
    thiz.userInteractedUseCase.permissionPromptGateway.permissionModulePrefs.sharedPreferences.edit {
        putBoolean("PermissionModulePrefs#userInteracted", true)
    }
    thiz.logAnalyticUseCase.logEvent(AnalyticsEvent(thiz.launchParams?.startedFrom, "all_permissions", 16))
}
