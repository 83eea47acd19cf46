/*
 * The three outcomes of a permission check, produced by permissionStatus.
 */
package kz.garroro.mobile.core.permission

sealed class PermissionStatus {
    object PermissionGranted : PermissionStatus()
    object SystemPermissionRequired : PermissionStatus()
    object CustomPermissionRequired : PermissionStatus()
}
