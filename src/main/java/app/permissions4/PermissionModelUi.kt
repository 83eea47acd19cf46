/*
 * Describes one permission row for display, with a copy helper that changes only the granted flag.
 */
package app.permissions4

import permission.AudioSource2

data class PermissionModelUi(
    val title: String?,
    val description: String?,
    val icon: String?,
    val appPermission: AudioSource2?,
    val granted: Boolean
) {
    companion object {
        /**
         * Gives the same result as entry.copy(granted = granted), exposed as a static for Java
         * callers.
         */
        @JvmStatic
        fun withGranted(entry: PermissionModelUi, granted: Boolean) = PermissionModelUi(
            title = entry.title,
            description = entry.description,
            icon = entry.icon,
            appPermission = entry.appPermission,
            granted = granted
        )
    }
}
