package app.permissions4

/**
 * What a permission request asks for: one permission ([SinglePermission]), a group of items
 * ([AllPermissions]) or the notification permission ([Notifications]).
 */
sealed interface PermissionItem {

    /** The notification permission, asked for on its own. */
    object Notifications : PermissionItem
}
