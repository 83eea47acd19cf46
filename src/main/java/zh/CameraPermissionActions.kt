package zh

import app.flow.action.ActionBase
import kotlinx.parcelize.Parcelize

/**
 * What TransferHelpers.checkCameraPermissionState found for the camera permission, sent on as a
 * screen action.
 */
@Parcelize
object CameraPermission : ActionBase()

/** Not granted, and the system prompt will not show again: only the app settings can grant it. */
@Parcelize
object PermissionDenied : ActionBase()

/** Not granted, and the system prompt can still be shown (with its rationale). */
@Parcelize
object PermissionRationale : ActionBase()
