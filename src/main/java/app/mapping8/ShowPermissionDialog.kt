/*
 * Shows the in-app permission dialog for a PermissionRequester, reading its title, message and
 * button settings and choosing the dialog by showCustomDialog. One path builds an alert keyed by
 * PERMISSION_REQUEST_RESULT_KEY and leaves the outcome to the listener PermissionRequester
 * registers under that key. The other handles its own buttons, relaunching the system request or
 * reporting the current grant state.
 */
package app.mapping8

import android.content.pm.PackageManager.PERMISSION_GRANTED
import app.R
import app.alert.AlertButton
import app.alert.AlertBuilder
import app.alert.AlertOptionStyle
import app.kid.AlertDialogBuilder
import app.frame.config.CameraPermissionType as PermissionSource
import androidx.fragment.app.FragmentActivity
import androidx.core.content.ContextCompat
import screen.showAlertDialog as showAlert

suspend fun showPermissionDialog(
    requester: PermissionRequester,
    activity: FragmentActivity,
) {
    requester.listener?.onRequestStarted(
        source = "custom"
    )
    if (requester.showCustomDialog) {
        // Title falls back from the literal string to the resource id to the default title; the
        // message has no default, so a null one leaves the description out.
        val titleText = requester.title
            ?: requester.titleResId?.let(activity::getString)
            ?: activity.getString(R.string.permission_request_title_default)
        val messageText = requester.message
            ?: requester.messageResId?.let(activity::getString)
        val acceptText = requester.buttonText ?: activity.getString(R.string.allow)
        val cancelText = activity.getString(R.string.cancel)
        val buttons = listOf(
            AlertButton(
                text = acceptText,
                type = AlertOptionStyle.ONE
            ),
            AlertButton(
                text = cancelText,
                type = AlertOptionStyle.TWO
            ),
        )
        // build receives the same key that the fragment result listener in PermissionRequester's
        // init waits on.
        AlertBuilder().apply {
            setTitle { titleText }
            if (messageText != null) {
                setDescription { messageText }
            }
            addButtons { buttons }
        }.build(PERMISSION_REQUEST_RESULT_KEY).showAlert(activity.supportFragmentManager)
    } else {
        val positive = requester.buttonText ?: activity.getString(R.string.allow)
        val negative = activity.getString(R.string.cancel)
        // In this branch the message resource falls back to the default title string when no
        // message resource is set.
        AlertDialogBuilder(
            title = requester.title,
            titleRes = requester.titleResId,
            message = requester.message,
            messageRes = requester.messageResId ?: R.string.permission_request_title_default
        ).apply {
            addButton(positive) {
                requester.systemPermissionLauncher?.launch(requester.pendingPermissions.toTypedArray())
            }
            addButton(negative) {
                // Reports the present grant state as CUSTOM, so a cancel after an earlier grant
                // still yields Granted.
                requester.dispatchResult(
                    requester.pendingPermissions.associateWith {
                        ContextCompat.checkSelfPermission(activity, it) == PERMISSION_GRANTED
                    },
                    PermissionSource.CUSTOM
                )
            }
        }.show(activity)
    }
}


const val PERMISSION_REQUEST_RESULT_KEY = "permissions_alert_request_key"
