/*
 * Effect telling the screen which permission item to request next.
 */
package app.microphone

import app.permissions4.PermissionItem

data class RequestPermissionEffect(val permissionType: PermissionItem) : PermissionEffect
