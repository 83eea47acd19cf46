/*
 * Screen intent pairing a permission model with its toggle's new checked state.
 */
package intents

import app.permissions4.PermissionModelUi

data class PermissionToggleChangeIntent(
    val permissionModel: PermissionModelUi,
    val checked: Boolean
) : ScreenIntent
