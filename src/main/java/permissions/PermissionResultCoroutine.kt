/*
 * Carries out permission-dialog effects on the fragment: dismissing it, asking the system for
 * permissions, or showing an explanatory alert. Permission requests go through a requester
 * obtained from the hosting activity and configured by BundleUtils. Results come back through
 * callbacks into the fragment's onPermissionsResult or onPermissionResult. Alert text and buttons
 * are PermissionDialogArgsProvider objects that pick their content by index.
 */
package permissions

import android.os.Build
import app.kid.AlertDialogBuilder
import app.microphone.DismissPermissionEffect
import app.microphone.PermissionEffect
import app.microphone.RequestPermissionEffect
import app.microphone.ShowAlertEffect
import app.permissions4.AllPermissions
import app.permissions4.SettingsPermission
import app.permissions4.SinglePermission
import app.scenario3.resetActivityState
import app.alert.AlertBuilder
import app.bundle.BundleUtils
import permissiontypes.AudioSource2
import app.ui.dialog.ViewUtils

class PermissionResultCoroutine(
    private val fragment: ComposeHostFragment
) {

    suspend fun run(effect: PermissionEffect) {
        when (effect) {
            is DismissPermissionEffect -> {
                fragment.dismiss()
            }
            is RequestPermissionEffect -> {
                val permissionType = effect.permissionType
                when (permissionType) {
                    is AllPermissions -> {
                        val permissionsToRequest = permissionType.permissions
                        // The request is dropped without notice when the fragment has no activity
                        // or no requester can be obtained from it, and in that case the fragment's
                        // result callback never runs.
                        val activity = fragment.activity
                        if (activity != null) {
                            val requester = resetActivityState(activity)
                            if (requester != null) {
                                BundleUtils.configure(requester)

                                // The callback passes the original permission objects, not just
                                // the names sent to the system.
                                val permissionNames = permissionsToRequest.map { it.permission }

                                requester.requestPermissions(
                                    permissions = permissionNames,
                                    callback = { results ->
                                        fragment.onPermissionsResult(permissionsToRequest, results)
                                    }
                                )
                            }
                        }
                    }
                    SettingsPermission -> {
                        // The settings alert appears only above API 33; on 33 and below this
                        // effect does nothing. Close has no action, while Settings runs case 1 of
                        // PermissionDialogArgsProvider, which opens system settings through the
                        // fragment's result launcher.
                        if (Build.VERSION.SDK_INT > 33) {
                            val builder = AlertDialogBuilder(
                                title = fragment.getString(R.string.common_permission_notifications_title),
                                message = fragment.getString(R.string.common_permission_notifications_full_description)
                            )
                            builder.addButton(fragment.getString(R.string.common_button_close), null)
                            builder.addButton(
                                fragment.getString(R.string.common_button_settings),
                                PermissionDialogArgsProvider(fragment, 1)
                            )
                            builder.show(fragment.context)
                        }
                    }
                    is SinglePermission -> {
                        val permission = permissionType.permission
                        // Notifications, contacts and coarse location each get their own title and
                        // description. Any other permission falls back to the generic error title
                        // and the try-later message.
                        val (title, description) = when (permission) {
                            AudioSource2.NOTIFICATIONS -> {
                                fragment.getString(R.string.common_permission_notifications_title) to
                                fragment.getString(R.string.common_permission_notifications_full_description)
                            }
                            AudioSource2.CONTACTS -> {
                                fragment.getString(R.string.common_permission_contact_title) to
                                fragment.getString(R.string.common_permission_contact_description)
                            }
                            AudioSource2.LOCATION_COARSE -> {
                                fragment.getString(R.string.common_permission_location_title) to
                                fragment.getString(R.string.common_permission_location_description)
                            }
                            else -> {
                                fragment.getString(R.string.common_permission_error_title) to
                                fragment.getString(R.string.common_error_something_wrong_try_later)
                            }
                        }

                        // Coarse location is requested together with fine location as a two-item
                        // list; every other permission is requested alone.
                        val permissionsToRequest = when (permission) {
                            AudioSource2.LOCATION_COARSE -> listOf(
                                AudioSource2.LOCATION_FINE,
                                AudioSource2.LOCATION_COARSE
                            )
                            else -> listOf(permission)
                        }

                        val activity = fragment.activity
                        if (activity != null) {
                            val requester = resetActivityState(activity)
                            if (requester != null) {
                                // Unlike the all-permissions path, this requester is given the
                                // title and description chosen above.
                                BundleUtils.configure(requester, title, description)

                                val permissionNames = permissionsToRequest.map { it.permission }

                                requester.requestPermissions(
                                    permissions = permissionNames,
                                    callback = { results ->
                                        fragment.onPermissionResult(permission, results)
                                    }
                                )
                            }
                        }
                    }
                }
            }
            is ShowAlertEffect -> {
                val builder = AlertBuilder()
                // The message and both buttons come from provider cases 2, 3 and 4: the gallery
                // description, the grant button and the not-allow button.
                builder.setMessage(PermissionDialogArgsProvider(fragment, 2))

                builder.addButton(PermissionDialogArgsProvider(fragment, 3))
                builder.addButton(PermissionDialogArgsProvider(fragment, 4))

                // The dialog is built with "alert_request_key" and shown through the child
                // fragment manager, so it belongs to this fragment.
                val dialog = builder.build("alert_request_key")
                ViewUtils.show(dialog, fragment.childFragmentManager)
            }
        }
    }
}
