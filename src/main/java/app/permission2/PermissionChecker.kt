/*
 * Answers whether an AudioSource2 permission is granted by passing it to the wrapped checker's
 * isGranted.
 */
package app.permission2

import permissions.AudioSource2

/**
 * Permission checker.
 */
class PermissionChecker(val permissionCheckGateway: app.notification.PermissionChecker) {

    fun hasPermission(garroroPermission: AudioSource2): Boolean {
        return permissionCheckGateway.isGranted(garroroPermission)
    }
}
