package y30

/**
 * What a runtime permission check found (f8.PermissionUtils.getPermissionStatus): go on, ask
 * through the system prompt, or send the user to the app settings.
 */
sealed class PermissionState

/** The permission is granted. */
object PermissionGranted : PermissionState()

/** Not granted, and the system prompt can still be shown. */
object PermissionAskRationale : PermissionState()

/** Not granted, and the system prompt will not show again: only the app settings can grant it. */
object PermissionDenied : PermissionState()
