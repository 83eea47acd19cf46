/*
 * Wraps one AudioSource2 permission as a PermissionItem, alongside AllPermissions.
 */
package app.permissions4

import permission.AudioSource2

data class SinglePermission(val permission: AudioSource2) : PermissionItem
