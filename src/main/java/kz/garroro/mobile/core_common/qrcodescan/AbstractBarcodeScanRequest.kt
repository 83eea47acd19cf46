/*
 * Runs a camera barcode or QR scan as an ActorRequest and reports the outcome to the host activity
 * as a FlowResult keyed by platformKey. run() first checks Google Play Services, then camera
 * permission, and then either shows BarcodeScanDialog through pushDialog or goes to
 * requestPermission. Each permission branch logs an analytics event, choosing the Garroro enums
 * when barcodeType is QR and the generic ones otherwise. The answers come back through
 * onRequestPermissionsResult (code 11), onActivityResult (code 8) or the dialog's fragment result.
 * The scan settings and analytics parameters go into the saved Bundle, and the fragment result
 * listener is registered again after a restore.
 */
package kz.garroro.mobile.core_common.qrcodescan

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit

import f8.checkPermissionStatus
import kk.FlowUtils.isPermissionGranted
import f8.shouldShowRationale

import go.AnalyticsParameters

import j40.ApiAvailabilityHelper

import kz.garroro.mobile.common.qrcodescan.BarcodeScanDialog
import kz.garroro.mobile.common.qrcodescan.BarcodeType
import k50.CancelResult
import k50.ErrorResult
import k50.FlowBackAction
import k50.FlowResult
import k50.OpenSettingsCallback

import kz.garroro.mobile.R

import v30.Actor
import v30.ActorFragment
import v30.ActorHost

import y30.PermissionAskRationale
import y30.PermissionDenied
import y30.PermissionGranted

import app.kid.AlertDialogBuilder

import z30.ActorRequest

import analytics9.AnalyticsEventImpl as AlertEvent

import qrscan.ScanAction as AlertType
import qrscan.ScanRequestType as EventName
import qrscan.QrScanAction as GarroroAlertType
import qrscan.QrScanResponse as GarroroAnswer
import qrscan.QrScanRequestType as GarroroEventName
import qrscan.ScanResponse as Answer

/**
 * Base for scan requests. The constructor arguments become the scan configuration that pushDialog
 * passes to the dialog and that the analytics events read; all of them may be null.
 */
abstract class AbstractBarcodeScanRequest(
    actor: Actor? = null,
    barcodeType: BarcodeType? = null,
    scanInfoText: String? = null,
    var analyticsParameters: AnalyticsParameters? = null,
    scanTitleText: String? = null
) : ActorRequest(actor) {

    /**
     * The private setter means only onRestoreInstanceState reassigns this after construction; the
     * same applies to the two text properties below.
     */
    var barcodeType: BarcodeType? = barcodeType
        private set

    var scanTitleText: String? = scanTitleText
        private set

    var scanInfoText: String? = scanInfoText
        private set

    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState. They carry the class
     * name as a prefix so they stay apart from other entries in the same state Bundle.
     */
    companion object {
        private const val BARCODE_TYPE =
            "kz.garroro.mobile.AbstractBarcodeScanRequest#BarcodeType"
        private const val SCAN_INFO_TEXT =
            "kz.garroro.mobile.AbstractBarcodeScanRequest#ScanInfoText"
        private const val SCAN_TITLE_TEXT =
            "kz.garroro.mobile.AbstractBarcodeScanRequest#ScanTitleText"
        private const val ANALYTICS_DATA =
            "kz.garroro.mobile.AbstractBarcodeScanRequest#AnalyticsParameters"
    }

    /**
     * platformKey takes the concrete subclass's qualified name, so a subclass Foo in package a.b
     * reports its results under "a.b.Foo"; it is null for anonymous or local classes. If actor is
     * null here, no listener is registered until onRestoreInstanceState runs.
     */
    init {
        platformKey = this::class.qualifiedName
        setResultListeners()
    }

    /**
     * Used only when run() finds Play Services unavailable. When the helper's check returns true,
     * it asks the helper to make them available; otherwise the request ends with
     * ErrorResult("SYSTEM_PROBLEM"). With no host fragment or activity, nothing happens.
     */
    private fun handleMobileServices(apiAvailabilityHelper: ApiAvailabilityHelper) {
        (actor as ActorHost?)?.fragment?.let { fragment ->
            fragment.baseActivity?.let { activity ->
                if (apiAvailabilityHelper.checkGooglePlayServicesAvailable(activity))
                    apiAvailabilityHelper.makeGooglePlayServicesAvailable(activity)
                else onComplete(fragment, ErrorResult("SYSTEM_PROBLEM"))
            }
        }
    }

    /**
     * Every completion path in this class except onCancel goes through here. The result is dropped
     * without notice when the fragment has no base activity.
     */
    private fun onComplete(fragment: ActorFragment, flowResult: FlowResult) {
        fragment.baseActivity?.setFlowResult(flowResult, platformKey)
    }

    /**
     * The fragment is passed as the LifecycleOwner, so the listener is removed when that fragment
     * is destroyed. This is why onRestoreInstanceState calls this method again with the new actor.
     */
    private fun setResultListeners() {
        (actor as ActorHost?)?.fragment?.let { fragment ->
            fragment.childFragmentManager.setFragmentResultListener(
                "kz.garroro.mobile.core_common.qrcodescan.BarcodeScanDialog#requestKey",
                fragment
            ) { requestKey, bundle -> onBarcodeDialogResult(fragment, requestKey, bundle) }
        }
    }

    /**
     * Entry point. Play Services must be available before permission is looked at. A null activity
     * is treated like a missing permission and goes to requestPermission.
     */
    public override fun run() {
        (actor as ActorHost?)?.fragment?.let { fragment ->

            val apiAvailabilityHelper = ApiAvailabilityHelper()
            if (apiAvailabilityHelper.isGooglePlayServicesAvailable(fragment.requireContext())) {

                fragment.baseActivity
                    .let { activity ->
                        if (activity != null && isPermissionGranted(
                                activity,
                                Manifest.permission.CAMERA
                            )
                        ) pushDialog(fragment)
                        else requestPermission(fragment)
                    }

            } else handleMobileServices(apiAvailabilityHelper)
        }
    }

    /**
     * With allowStateLoss = false, committing after the host's state has been saved throws
     * IllegalStateException instead of losing the transaction. A null barcodeType puts a null scan
     * type into the arguments.
     */
    fun pushDialog(fragment: ActorFragment) {
        fragment.childFragmentManager.commit(allowStateLoss = false) {
            val dialog = BarcodeScanDialog()
            dialog.arguments = Bundle().apply {
                putString("kz.garroro.mobile.common.barcodescan#BarcodeScanType", barcodeType?.scanValue)
                putString("kz.garroro.mobile.common.barcodescan#BarcodeScanInfoText", scanInfoText)
                putString("kz.garroro.mobile.common.barcodescan#ScanTitleText", scanTitleText)
            }
            // The dialog is added with no container and no tag. It is found again only through the
            // back-stack name on the next line, which onBarcodeDialogResult pops inclusively.
            add(dialog, null)
            addToBackStack("kz.garroro.mobile.core_common.qrcodescan.BarcodeScanDialog#transactionTag")
        }
    }

    /**
     * Branches on the camera permission status. A null activity or any other status falls into the
     * empty else branch, which does nothing.
     */
    private fun requestPermission(fragment: ActorFragment) {
        when (fragment.baseActivity?.checkPermissionStatus(Manifest.permission.CAMERA)) {
            PermissionGranted -> pushDialog(fragment)
            // The Garroro QR and other barcode types log the same event under separate alert and
            // event enums, so analytics can tell them apart.
            PermissionAskRationale -> {

                if (barcodeType == BarcodeType.QR) {
                    fragment.flow?.logger?.onResult(
                        AlertEvent(
                            GarroroAlertType.ALERT,
                            GarroroEventName.CAMERA_ACCESS_REQUEST,
                            analyticsParameters = (analyticsParameters
                                ?: AnalyticsParameters()),
                        )
                    )
                } else {
                    fragment.flow?.logger?.onResult(
                        AlertEvent(
                            AlertType.ALERT,
                            EventName.CAMERA_ACCESS_REQUEST,
                            analyticsParameters = (analyticsParameters
                                ?: AnalyticsParameters()),
                        )
                    )
                }

                // Request code 11 must match the check in onRequestPermissionsResult, or the
                // system answer is ignored. The code is stored before the request starts.
                setPermissionRequestCode(11)
                fragment.baseActivity
                    ?.startPermissionRequests(11, arrayOf(Manifest.permission.CAMERA))
            }

            // Shows an alert in place of the system prompt. Cancel has no callback, and Settings
            // hands this request to OpenSettingsCallback.
            PermissionDenied -> {

                val title =
                    fragment.getString(R.string.take_pictures_camera_permission_title)

                if (barcodeType == BarcodeType.QR) {
                    fragment.flow?.logger?.onResult(
                        AlertEvent(
                            GarroroAlertType.CUSTOM_ALERT,
                            GarroroEventName.CAMERA_ACCESS_REQUEST,
                            analyticsParameters = (analyticsParameters
                                ?: AnalyticsParameters()),
                        )
                    )
                } else {
                    fragment.flow?.logger?.onResult(
                        AlertEvent(
                            AlertType.CUSTOM_ALERT,
                            EventName.CAMERA_ACCESS_REQUEST,
                            analyticsParameters = (analyticsParameters
                                ?: AnalyticsParameters()),
                        )
                    )
                }

                // The title is shared by both barcode types; only the description changes, with QR
                // getting its own text.
                val description = if ((barcodeType == BarcodeType.QR))
                    fragment.getString(R.string.scan_garroro_qr_camera_permission_description)
                else fragment.getString(R.string.scan_barcode_camera_permission_description)
                val builder = AlertDialogBuilder(
                    title = title,
                    message = description
                )
                builder.addButton(
                    fragment.getString(R.string.cancel),
                    null
                )
                builder.addButton(
                    fragment.getString(R.string.settings),
                    OpenSettingsCallback(fragment, this)
                )
                // The alert uses the actor's context, which may be null.
                builder.show(fragment.actor.getContextOrNull())
            }

            else -> {}
        }
    }

    /**
     * Unlike onComplete, the CancelResult goes through findTaskHost() rather than the fragment's
     * base activity, and it is sent before any back navigation.
     */
    override fun onCancel() {
        (actor as ActorHost?)?.findTaskHost()?.setFlowResult(
            CancelResult(null),
            platformKey
        )

        (actor as ActorHost?)?.fragment?.let { fragment ->
            // Step back in the flow if the scan dialog is still its last screen
            if (fragment.flow?.flowManager?.last() is BarcodeScanDialog) {
                fragment.flow?.flowManager?.navigate(
                    FlowBackAction
                )
            }
        }
    }

    /**
     * Only request code 8 is handled. Any other code ends the request with ErrorResult(null).
     * super is not called, hence the lint suppression.
     */
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        (actor as ActorHost?)?.fragment?.let { fragment ->

            if (requestCode == 8) {
                // The permission is checked again on return. If granted, a YES event is logged and
                // the dialog is shown. If not, a NO event is logged and the request ends with
                // CancelResult(null).
                fragment.baseActivity
                    .let { activity ->

                        if (activity != null && isPermissionGranted(activity, Manifest.permission.CAMERA)) {

                            if (barcodeType == BarcodeType.QR) {
                                fragment.flow?.logger?.onResult(
                                    AlertEvent(
                                        GarroroAlertType.CUSTOM_ALERT,
                                        GarroroEventName.CAMERA_ACCESS_REQUEST,
                                        GarroroAnswer.YES,
                                        analyticsParameters = (analyticsParameters
                                            ?: AnalyticsParameters()),
                                    )
                                )
                            } else {
                                fragment.flow?.logger?.onResult(
                                    AlertEvent(
                                        AlertType.CUSTOM_ALERT,
                                        EventName.CAMERA_ACCESS_REQUEST,
                                        Answer.YES,
                                        analyticsParameters = (analyticsParameters
                                            ?: AnalyticsParameters()),
                                    )
                                )
                            }

                            pushDialog(fragment)
                        } else {

                            if (barcodeType == BarcodeType.QR) {
                                fragment.flow?.logger?.onResult(
                                    AlertEvent(
                                        GarroroAlertType.CUSTOM_ALERT,
                                        GarroroEventName.CAMERA_ACCESS_REQUEST,
                                        GarroroAnswer.NO,
                                        analyticsParameters = (analyticsParameters
                                            ?: AnalyticsParameters()),
                                    )
                                )
                            } else {
                                fragment.flow?.logger?.onResult(
                                    AlertEvent(
                                        AlertType.CUSTOM_ALERT,
                                        EventName.CAMERA_ACCESS_REQUEST,
                                        Answer.NO,
                                        analyticsParameters = (analyticsParameters
                                            ?: AnalyticsParameters()),
                                    )
                                )
                            }

                            onComplete(fragment, CancelResult(null))
                        }
                    }
            } else {
                onComplete(fragment, ErrorResult(null))
            }
        }
    }

    /**
     * Only request code 11 is handled, and only the first entry of grantResults is read. An empty
     * array, as on an interrupted request, leaves the request without a result.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        (actor as ActorHost?)?.fragment?.let { fragment ->

            if (requestCode == 11) {

                if (grantResults.isNotEmpty()) {
                    // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED. Any
                    // other value matches neither branch and does nothing.
                    when (grantResults[0]) {
                        0 -> {

                            // ok - permission granted now
                            if (barcodeType == BarcodeType.QR) {
                                // In the granted case the rationale argument is the constant
                                // false. This branch then registers an OpenSettingsCallback on the
                                // host, with this request first and the fragment second.
                                fragment.flow?.logger?.onResult(
                                    AlertEvent(
                                        GarroroAlertType.ALERT,
                                        GarroroEventName.CAMERA_ACCESS_REQUEST,
                                        GarroroAnswer.YES,
                                        false,
                                        analyticsParameters = (analyticsParameters
                                            ?: AnalyticsParameters()),
                                    )
                                )
                            } else {
                                fragment.flow?.logger?.onResult(
                                    AlertEvent(
                                        AlertType.ALERT,
                                        EventName.CAMERA_ACCESS_REQUEST,
                                        Answer.YES,
                                        false,
                                        analyticsParameters = (analyticsParameters
                                            ?: AnalyticsParameters()),
                                    )
                                )
                            }

                            (fragment.actor as ActorHost?)?.setSettingsCallback(OpenSettingsCallback(this, fragment))
                        }

                        -1 -> {
                            // error - permission not granted
                            if (barcodeType == BarcodeType.QR) {
                                // In the denied case the rationale argument is read from the
                                // activity at this moment, and it is null when there is no base
                                // activity.
                                fragment.flow?.logger?.onResult(
                                    AlertEvent(
                                        GarroroAlertType.ALERT,
                                        GarroroEventName.CAMERA_ACCESS_REQUEST,
                                        GarroroAnswer.NO,
                                        fragment.baseActivity?.shouldShowRationale(
                                            Manifest.permission.CAMERA
                                        ),
                                        analyticsParameters = (analyticsParameters
                                            ?: AnalyticsParameters()),
                                    )
                                )
                            } else {
                                fragment.flow?.logger?.onResult(
                                    AlertEvent(
                                        AlertType.ALERT,
                                        EventName.CAMERA_ACCESS_REQUEST,
                                        Answer.NO,
                                        fragment.baseActivity?.shouldShowRationale(
                                            Manifest.permission.CAMERA
                                        ),
                                        analyticsParameters = (analyticsParameters
                                            ?: AnalyticsParameters()),
                                    )
                                )
                            }

                            // Denial ends the request as a cancellation, not an error, the same as
                            // the NO path in onActivityResult.
                            onComplete(fragment, CancelResult(null))
                        }
                    }
                }
            }
        }
    }

    /**
     * The actor must be rebound before setResultListeners, which reads it to find the new
     * fragment. barcodeType is rebuilt from its stored string, and analyticsParameters may come
     * back null.
     */
    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        this.actor = actor
        barcodeType =
            BarcodeType.fromStringValue(state.getString(BARCODE_TYPE))
        scanTitleText = state.getString(SCAN_TITLE_TEXT)
        scanInfoText = state.getString(SCAN_INFO_TEXT)
        analyticsParameters =
            state.getParcelable(ANALYTICS_DATA)
        setResultListeners()
    }

    /**
     * Mirrors onRestoreInstanceState key for key. barcodeType is stored as its scanValue so that
     * BarcodeType.fromStringValue can read it back.
     */
    override fun onSaveInstanceState(state: Bundle) {
        state.putString(BARCODE_TYPE, barcodeType?.scanValue)
        state.putString(SCAN_TITLE_TEXT, scanTitleText)
        state.putString(SCAN_INFO_TEXT, scanInfoText)
        state.putParcelable(ANALYTICS_DATA, analyticsParameters)
    }

    /**
     * A missing result, or one that is not a FlowResult, completes nothing, but the dialog's
     * back-stack entry is still popped. The pop is inclusive, so it removes the transaction that
     * pushDialog added under this name.
     */
    private fun onBarcodeDialogResult(
        actorFragment: ActorFragment,
        requestKey: String,
        data: Bundle
    ) {
        (data.getSerializable("kz.garroro.mobile.core_common.qrcodescan.BarcodeScanDialog#resultKey") as? FlowResult)?.let {
            onComplete(actorFragment, it)
        }

        actorFragment.childFragmentManager.popBackStack(
            "kz.garroro.mobile.core_common.qrcodescan.BarcodeScanDialog#transactionTag",
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }
}
