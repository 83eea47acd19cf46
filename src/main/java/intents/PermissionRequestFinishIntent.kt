/*
 * Screen intent carrying the PermissionItem whose request has finished.
 */
package intents

import app.permissions4.PermissionItem

data class PermissionRequestFinishIntent(
    val permissionType: PermissionItem
) : ScreenIntent
