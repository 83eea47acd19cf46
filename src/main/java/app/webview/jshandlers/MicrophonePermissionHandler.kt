/*
 * Asks for the microphone permission on behalf of a web-page call and answers the page through
 * permissionResponder. run checks the permission and either delivers PermissionGranted at once or
 * starts a request with code 30. onRequestPermissionsResult turns the user's answer into a
 * delivered result, or shows a dialog pointing to the app settings when the system will no longer
 * ask. onResult then sends hasPermission back to the page. saveState and restoreState carry the
 * pending call's JsData across recreation, so the reply can still reach the page.
 */
package app.webview.jshandlers

import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat
import app.cell.state.DispatchingFunction
import app.common.ContextExtensions
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import host.FlowActivityHost as HostActivity
import app.kid.AlertDialogBuilder
import app.miniapp.DravoLixTask
import kk.FlowUtils
import e10.MicrophonePermissionResult
import e10.PermissionDenied
import e10.PermissionGranted
import e10.ReturnedFromSettings as PermissionCancelled
import app.request.AbstractRequest
import bridge.JsHost
import kz.garroro.mobile.R

class MicrophonePermissionHandler(actor: ActorContextElement) : AbstractRequest(actor) {
    /**
     * While this is null, onResult sends nothing to the page; restoreState rebuilds it from the
     * saved JsData.
     */
    var permissionResponder: DravoLixTask? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 8 is handled, and it is delivered as PermissionCancelled regardless of
        // resultCode or data.
        if (requestCode != 8) return
        (actor as ActivityTaskScheduler?)?.findAppCompatHost()?.let {
            (ContextExtensions.findRequestHost(it) as HostActivity?)?.deliverResult(PermissionCancelled, tag)
        }
    }

    override fun onResult(result: Any) {
        when (result as MicrophonePermissionResult) {
            PermissionGranted -> {
                permissionResponder?.succeedWithParams("hasPermission" to "true")
                return
            }
            PermissionDenied -> {
                permissionResponder?.succeedWithParams("hasPermission" to "false")
                return
            }
            // A cancelled request answers with plain SUCCESS and no hasPermission value, so the
            // page sees neither true nor false.
            PermissionCancelled -> {
                permissionResponder?.succeed()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The base class sees every result first; only request code 30, the code run uses, is
        // handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != 30) return

        val appCompatHost = (actor as ActivityTaskScheduler?)?.findAppCompatHost() ?: return
        // An empty grantResults array counts as denied, as does a first result other than 0
        // (PERMISSION_GRANTED).
        if (grantResults.isEmpty() || grantResults[0] != 0) {
            // When the rationale can still be shown, the denial is delivered at once and the page
            // gets hasPermission false.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(appCompatHost, "android.permission.RECORD_AUDIO")) {
                // The rationale can no longer be shown, so offer the app settings instead
                AlertDialogBuilder(
                    title = appCompatHost.getString(R.string.common_permission_title_microphone),
                    message = appCompatHost.getString(R.string.common_rationale_microphone)
                ).apply {
                    addButton(appCompatHost.getString(R.string.common_cancel), null)
                    // Cancel has no action attached, so choosing it delivers no result from here.
                    addButton(
                        appCompatHost.getString(R.string.common_settings),
                        DispatchingFunction(21, this@MicrophonePermissionHandler, appCompatHost)
                    )
                }.show(appCompatHost)
            } else {
                (ContextExtensions.findRequestHost(appCompatHost) as HostActivity?)?.deliverResult(PermissionDenied, tag)
            }
        } else {
            (ContextExtensions.findRequestHost(appCompatHost) as HostActivity?)?.deliverResult(PermissionGranted, tag)
        }
    }

    override fun restoreState(actor: ActorContextElement, state: Bundle) {
        super.restoreState(actor, state)
        val activityActor = actor as ActivityTaskScheduler

        // The responder replies through the fragment if it is a JsHost, otherwise through the
        // dialog; if neither is a JsHost, result is null.
        val result = activityActor.fragment.let {
            (it as? JsHost) ?: (activityActor.dialog as? JsHost)
        }

        // This key must match the one saveState writes, or the restored JsData is null.
        permissionResponder = DravoLixTask(
            activityActor.fragment,
            state.getParcelable("kz.garroro.mobile.common_webview.jshandlers.MicrophonePermissionRequest#JsData"),
            result,
            12
        )
    }

    override fun saveState(state: Bundle) {
        state.putParcelable(
            "kz.garroro.mobile.common_webview.jshandlers.MicrophonePermissionRequest#JsData",
            permissionResponder?.jsData
        )
    }

    override fun run() {
        // Without an AppCompat host, nothing is requested or delivered.
        val ctx = (actor as ActivityTaskScheduler?)?.findAppCompatHost() ?: return
        if (FlowUtils.isPermissionGranted(ctx, "android.permission.RECORD_AUDIO")) {
            (ContextExtensions.findRequestHost(ctx) as HostActivity?)?.deliverResult(PermissionGranted, tag)
        } else {
            (ContextExtensions.findRequestHost(ctx) as HostActivity?)?.startPermissionRequests(
                30,
                arrayOf("android.permission.RECORD_AUDIO")
            )
        }
    }
}
