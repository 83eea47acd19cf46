package permissions

import intents.PermissionToggleChangeIntent
import app.permissions4.PermissionModelUi
import app.microphone.PermissionViewModel

/** Forwards a permission toggle from the screen to the view model. */
internal fun PermissionViewModel.toggleListener(): (PermissionModelUi, Boolean) -> Unit = { permissionModelUi, isGranted ->
    handleIntent(PermissionToggleChangeIntent(permissionModelUi, isGranted))
}
