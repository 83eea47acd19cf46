/*
 * Turns each effect from the view model into a UI action: popping the back stack, showing a
 * settings alert, or starting a runtime permission request. The alert's title and buttons come
 * from PermissionsFragmentLambda ids 1 to 3, and its answer is read back by the fragment's
 * onAlertResult listener. For a request effect, the permission item chooses the rationale text and
 * the list of system permission names. The requester comes from resetActivityState on the host
 * activity, and when the request finishes the view model refreshes its permission state.
 */
package permissions

import app.scenario3.resetActivityState
import app.alert.AlertBuilder
import app.alert.AlertButton
import screen.showAlertDialog as showAlert
import android.os.Build
import devicepermission.Permission
import app.kid.AlertDialogBuilder
import app.permissions4.AllPermissions
import app.permissions4.PermissionItem
import app.permissions4.SinglePermission
import rationale.setRationale
import app.microphone.PermissionEffect
import app.microphone.RequestPermissionEffect

internal class PermissionsEventHandler(private val fragment: PermissionsFragment) {
    suspend fun handle(event: PermissionEffect) {
        when (event) {
            // Pops the top entry of the parent manager's back stack; the pop is queued rather than
            // run at once.
            PermissionEffect.NavigateBack -> fragment.parentFragmentManager.popBackStack()
            PermissionEffect.ShowAlert -> {
                val builder = AlertBuilder()
                // The lambda id chooses what is built: 1 gives the title string, 2 the cancel
                // button with style ONE, 3 the settings button with style TWO, which the
                // fragment's alert listener turns into opening app settings.
                builder.setTitle(PermissionsFragmentLambda<String>(fragment, 1))
                AlertBuilder.addButton(builder, PermissionsFragmentLambda<AlertButton>(fragment, 2))
                AlertBuilder.addButton(builder, PermissionsFragmentLambda<AlertButton>(fragment, 3))
                // The alert is shown on childFragmentManager, the same manager the fragment
                // registers its onAlertResult listener on, so the chosen button style is delivered
                // there.
                val alert = builder.build("alert_request_key")
                alert.showAlert(fragment.childFragmentManager)
            }
            is RequestPermissionEffect -> {
                when (val type: PermissionItem = event.permissionType) {
                    is SinglePermission -> {
                        val singlePermission = type.permission

                        // Camera, microphone and overlay get their own rationale title and
                        // subtitle; every other permission falls back to the generic texts.
                        val (title, subTitle) = when (singlePermission) {
                            Permission.CAMERA -> Pair(
                                fragment.getString(R.string.enable_camera_access),
                                fragment.getString(R.string.need_access_to_camera_to_setup_video_call)
                            )

                            Permission.MICROPHONE -> Pair(
                                fragment.getString(R.string.allow_mic_permission),
                                fragment.getString(R.string.need_access_to_mic_to_talk_to_ai_doc)
                            )

                            Permission.OVERLAY -> Pair(
                                fragment.getString(R.string.allow_overlay_permission),
                                fragment.getString(R.string.need_access_to_overlay_permission_to_take_call_in_background)
                            )

                            else -> Pair(
                                fragment.getString(R.string.home_permission_needed),
                                fragment.getString(R.string.home_permission_neede_msg)
                            )
                        }

                        // Fine location is requested together with coarse location, so
                        // LOCATION_FINE maps to two system names; every other permission becomes a
                        // one-item list.
                        val permissions = when (singlePermission) {
                            Permission.LOCATION_FINE -> listOf(Permission.LOCATION_FINE, Permission.LOCATION_COARSE)
                            else -> listOf(singlePermission)
                        }

                        // Returns without requesting if the fragment is no longer attached to an
                        // activity, or if no requester is obtained for it.
                        val activity = fragment.activity ?: return
                        val permissionRequester = resetActivityState(activity) ?: return
                        permissionRequester.setRationale(title, subTitle)
                        // The callback runs once the request completes and refreshes the state, so
                        // the toggles show the user's answer.
                        permissionRequester.requestPermissions(permissions.map { it.systemName }) {
                            fragment.viewModel.refreshPermissions()
                        }
                    }

                    is AllPermissions -> {
                        val permissions = type.permissions
                        val activity = fragment.activity ?: return
                        val permissionRequester = resetActivityState(activity) ?: return
                        permissionRequester.setRationale()
                        // Every item in the group must be a SinglePermission; any other item makes
                        // this cast throw ClassCastException.
                        permissionRequester.requestPermissions(permissions.map { (it as SinglePermission).permission.systemName }) {
                            fragment.viewModel.refreshPermissions()
                        }
                    }

                    PermissionItem.Notifications -> {
                        // The dialog appears only when SDK_INT is greater than TIRAMISU (API 33),
                        // which means 34 and up; on lower versions this effect does nothing.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                            val dialog = AlertDialogBuilder(
                                title = fragment.getString(R.string.enable_camera_access),
                                message = fragment.getString(R.string.need_access_to_camera_to_setup_video_call)
                            )
                            dialog.addButton(fragment.getString(R.string.continue_with_camera_disabled), null)
                            // Lambda id 4 falls through to the else branch, which opens app
                            // settings through settingsLauncher, so permissions are refreshed on
                            // return.
                            dialog.addButton(
                                fragment.getString(R.string.open_settings),
                                PermissionsFragmentLambda<Unit>(fragment, 4)
                            )
                            dialog.show(fragment.context)
                        }
                    }
                }
            }
        }
    }
}
