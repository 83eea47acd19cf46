/*
 * Checks and requests the RECORD_AUDIO permission and reports the outcome as a PermissionGranted,
 * PermissionDenied or ReturnedFromSettings result. Each result goes to the flow target found from
 * the actor's task host, along with platformKey. run() starts the flow and either reports a grant
 * at once or asks the flow host to request the permission with code 30. The answer comes back
 * through onRequestPermissionsResult. When the user can no longer be asked, a dialog offers the
 * settings screen, whose return arrives through onActivityResult with code 8. If the actor, task
 * host or flow target is null at any step, nothing is sent.
 */
package kz.garroro.mobile.common_webview.jshandlers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.app.ActivityCompat
import e10.PermissionDenied
import e10.PermissionGranted
import e10.ReturnedFromSettings
import kk.FlowUtils
import kz.garroro.mobile.R
import le.PaymentUtils
import v30.Actor
import v30.ActorHost
import v30.FlowActivityHost
import app.kid.AlertDialogBuilder
import z30.ActorRequest

abstract class AbstractMicrophonePermissionRequest(actor: Actor? = null) : ActorRequest(actor) {

    // Opens the app's details page in the system settings; the result comes back with request code 8
    fun Activity.goToSettings() {
        startActivityForResult(
            Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:$packageName")),
            8
        )
    }

    /**
     * Only the first entry is checked because a single permission is requested; an empty array, as
     * after an interrupted request, counts as not granted.
     */
    private fun IntArray.isGranted(): Boolean {
        return isNotEmpty() && this[0] == 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ReturnedFromSettings is sent whatever resultCode the settings screen returns; the
        // permission is not checked again here.
        if (requestCode == 8) {
            val currentActor = actor
            if (currentActor != null) {
                val activity = (currentActor as ActorHost).findTaskHost()
                if (activity != null) {
                    val flowTarget = PaymentUtils.findFlowTarget(activity)
                    if (flowTarget != null) {
                        (flowTarget as FlowActivityHost).sendResult(ReturnedFromSettings, platformKey)
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the answer to the request started in run() with code 30 is handled; other codes
        // fall through to the superclass only.
        if (requestCode == 30) {
            val currentActor = actor
            if (currentActor != null) {
                val activity = (currentActor as ActorHost).findTaskHost()
                if (activity != null) {
                    if (grantResults.isGranted()) {
                        val flowTarget = PaymentUtils.findFlowTarget(activity)
                        if (flowTarget != null) {
                            (flowTarget as FlowActivityHost).sendResult(PermissionGranted, platformKey)
                        }
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.RECORD_AUDIO")) {
                        // Permission was permanently denied: offer to open the system settings
                        val dialog = AlertDialogBuilder(
                            title = activity.getString(R.string.request_microphone_permission_title),
                            message = activity.getString(R.string.request_microphone_permission_description)
                        )
                        // The not-now button has no action, so on that path no result is sent to
                        // the flow target.
                        dialog.addButton(activity.getString(R.string.not_now), null)
                        // Choosing settings leads to the code-8 branch of onActivityResult when
                        // the user comes back.
                        dialog.addButton(activity.getString(R.string.settings)) { activity.goToSettings() }
                        dialog.show(activity)
                    } else {
                        val flowTarget = PaymentUtils.findFlowTarget(activity)
                        if (flowTarget != null) {
                            (flowTarget as FlowActivityHost).sendResult(PermissionDenied, platformKey)
                        }
                    }
                }
            }
        }
    }

    /**
     * Entry point: an already granted permission skips the system prompt and is reported straight
     * away.
     */
    override fun run() {
        val currentActor = actor
        if (currentActor != null) {
            val activity = (currentActor as ActorHost).findTaskHost()
            if (activity != null) {
                if (FlowUtils.isPermissionGranted(activity, "android.permission.RECORD_AUDIO")) {
                    val flowTarget = PaymentUtils.findFlowTarget(activity)
                    if (flowTarget != null) {
                        (flowTarget as FlowActivityHost).sendResult(PermissionGranted, platformKey)
                    }
                } else {
                    val flowTarget = PaymentUtils.findFlowTarget(activity)
                    if (flowTarget != null) {
                        (flowTarget as FlowActivityHost).startPermissionRequests(30, arrayOf("android.permission.RECORD_AUDIO"))
                    }
                }
            }
        }
    }
}
