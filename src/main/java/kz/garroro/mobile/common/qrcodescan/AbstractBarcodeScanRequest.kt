/*
 * Runs a camera barcode or QR scan as a platform request and reports a BarcodeScanResult to the
 * hosting activity. run first requires Google Play services, then the camera permission, and
 * either opens the scan dialog or asks for the permission. The answer comes back through
 * onRequestPermissionsResult with code 11 for the system prompt, or through onActivityResult with
 * code 8 after the user visits app settings. Each branch either pushes the dialog or sends
 * Cancelled or Failed through onPlatformResult, and sends analytics events along the way.
 * Constructor values are saved to a Bundle and restored from it, so the request survives
 * recreation.
 */
package kz.garroro.mobile.common.qrcodescan

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.PlatformRequest
import kz.garroro.mobile.core.permission.PermissionStatus
import kz.garroro.mobile.core.permission.hasPermission
import kz.garroro.mobile.core.permission.permissionDontAskAgain
import kz.garroro.mobile.core.permission.permissionStatus
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * useLocalized chooses the common_* string resources over the scan-specific ones in every title,
 * description and button label below.
 */
abstract class AbstractBarcodeScanRequest(
        actor: Actor? = null,
        barcodeType: BarcodeType? = null,
        scanInfoText: String? = null,
        var analyticsData: AnalyticsData? = null,
        private var useLocalized: Boolean = false
) : PlatformRequest<BarcodeScanResult>(actor) {

    /**
     * Changed only by onRestoreInstanceState, so it keeps the constructor value unless the request
     * is rebuilt from a Bundle.
     */
    var barcodeType: BarcodeType? = barcodeType
        private set

    var scanInfoText: String? = scanInfoText
        private set

    override fun onSaveInstanceState(state: Bundle) {
        // The type is saved as scanValue and rebuilt with BarcodeType.fromStringValue, so the two
        // must stay inverse. A null type is saved as a null string.
        state.putString(BARCODE_TYPE, barcodeType?.scanValue)
        state.putString(SCAN_INFO_TEXT, scanInfoText)
        state.putParcelable(ANALYTICS_DATA, analyticsData)
        state.putBoolean(USE_LOCALIZED, useLocalized)
    }

    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        // Every handler goes through actor?.asFragment(), so without reattaching the actor a
        // restored request would do nothing.
        this.actor = actor
        barcodeType = BarcodeType.fromStringValue(state.getString(BARCODE_TYPE))
        scanInfoText = state.getString(SCAN_INFO_TEXT)
        analyticsData = state.getParcelable(ANALYTICS_DATA)
        useLocalized = state.getBoolean(USE_LOCALIZED, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        actor?.asFragment()?.let { fragment ->
            if (requestCode != 8) {
                onComplete(fragment, BarcodeScanResult.Failed())
            } else {
                val context = fragment.baseActivity
                // On return from settings the permission is checked again, because the user may or
                // may not have granted it there. Granted opens the dialog; anything else,
                // including a null activity, reports Cancelled.
                if (context != null && context.hasPermission(Manifest.permission.CAMERA)) {
                    analyticsData?.let { data ->
                        when (barcodeType) {
                            BarcodeType.QR -> Analytics.Qr.Scan.CustomCameraRequestPermission.send(data.addAll("response" to "yes"))
                            else -> Analytics.Barcode.CustomCameraRequestPermission.send(data.addAll("response" to "yes"))
                        }
                    }
                    pushDialog(fragment)
                } else {
                    analyticsData?.let { data ->
                        when (barcodeType) {
                            BarcodeType.QR -> Analytics.Qr.Scan.CustomCameraRequestPermission.send(data.addAll("response" to "no"))
                            else -> Analytics.Barcode.CustomCameraRequestPermission.send(data.addAll("response" to "no"))
                        }
                    }
                    onComplete(fragment, BarcodeScanResult.Cancelled())
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        actor?.asFragment()?.let { fragment ->
            if (requestCode == 11) {
                if (grantResults.isNotEmpty()) {
                    // Only the first entry is read, because CAMERA is the only permission
                    // requested.
                    when (grantResults[0]) {
                        PackageManager.PERMISSION_GRANTED -> {
                            analyticsData?.let { data ->
                                when (barcodeType) {
                                    BarcodeType.QR -> Analytics.Qr.Scan.CameraRequestPermission.send(data.addAll("dont_ask_again" to false.toString(), "response" to "yes"))
                                    else -> Analytics.Barcode.CameraRequestPermission.send(data.addAll("dont_ask_again" to false.toString(), "response" to "yes"))
                                }
                            }

                            // The dialog push is deferred through the fragment actor's schedule
                            // rather than made directly inside the callback.
                            fragment.actor?.schedule {
                                pushDialog(fragment)
                            }
                        }
                        PackageManager.PERMISSION_DENIED -> {
                            analyticsData?.let { data ->
                                when (barcodeType) {
                                    // dont_ask_again is sent as text. If baseActivity is null, the
                                    // safe call yields null, so the value sent is "null".
                                    BarcodeType.QR -> Analytics.Qr.Scan.CameraRequestPermission.send(data.addAll("dont_ask_again" to (fragment.baseActivity?.permissionDontAskAgain(Manifest.permission.CAMERA)).toString(), "response" to "no"))
                                    else -> Analytics.Barcode.CameraRequestPermission.send(data.addAll("dont_ask_again" to (fragment.baseActivity?.permissionDontAskAgain(Manifest.permission.CAMERA)).toString(), "response" to "no"))
                                }
                            }

                            onComplete(fragment, BarcodeScanResult.Cancelled())
                        }
                    }
                }
            }
        }
    }

    override fun run() {
        actor?.asFragment()?.let { fragment ->
            val googleAPI = GoogleApiAvailability.getInstance()
            // Only SUCCESS goes on to the permission check. Every other status goes to
            // handleGooglePlayService.
            if (googleAPI.isGooglePlayServicesAvailable(fragment.requireContext()) == ConnectionResult.SUCCESS) {
                if (fragment.baseActivity?.hasPermission(Manifest.permission.CAMERA) == true) {
                    pushDialog(fragment)
                } else {
                    requestPermission(fragment)
                }
            } else {
                handleGooglePlayService(googleAPI)
            }
        }
    }

    private fun handleGooglePlayService(googleAPI: GoogleApiAvailability) {
        actor?.asFragment()?.let { fragment ->
            if (googleAPI.isUserResolvableError(googleAPI.isGooglePlayServicesAvailable(fragment.requireContext()))) {
                googleAPI.makeGooglePlayServicesAvailable(fragment.requireActivity())
            } else {
                // A status the user cannot resolve ends the request with Failed carrying
                // "SYSTEM_PROBLEM".
                onComplete(fragment, BarcodeScanResult.Failed("SYSTEM_PROBLEM"))
            }
        }
    }

    /**
     * The dialog's result reaches BarcodeResultCallback, which is bound to the fragment's actor
     * and forwards the result to the activity.
     */
    internal fun pushDialog(fragment: BaseFragment) {
        fragment.pushDialogForResult(
            BarcodeScanDialog.create(barcodeType, scanInfoText, useLocalized),
            BarcodeResultCallback(fragment.actor)
        )
    }

    private fun onComplete(fragment: BaseFragment, result: BarcodeScanResult) {
        fragment.baseActivity?.onPlatformResult(result)
    }

    private fun requestPermission(fragment: BaseFragment) {
        // A null status, when baseActivity is null, matches the final branch and does nothing.
        // Granted goes straight to the dialog.
        when (fragment.baseActivity?.permissionStatus(Manifest.permission.CAMERA)) {
            PermissionStatus.PermissionGranted -> pushDialog(fragment)
            PermissionStatus.SystemPermissionRequired -> fragment.apply {
                analyticsData?.let { data ->
                    when (barcodeType) {
                        BarcodeType.QR -> Analytics.Qr.Scan.CameraRequestPermission.send(data)
                        else -> Analytics.Barcode.CameraRequestPermission.send(data)
                    }
                }
                // The answer to this system prompt arrives in onRequestPermissionsResult with
                // request code 11.
                baseActivity?.requestPermissionsResult(
                    arrayOf(Manifest.permission.CAMERA),
                    11
                )
            }
            // Here an in-app popup explains the need for the camera and offers to open the app's
            // settings.
            PermissionStatus.CustomPermissionRequired -> {
                val title = fragment.getString(
                    if (useLocalized) R.string.common_camera_permission_title
                    else R.string.scan_barcode_camera_permission_title,
                )
                val description = if (barcodeType == BarcodeType.QR) {
                    analyticsData?.let { data ->
                        Analytics.Qr.Scan.CustomCameraRequestPermission.send(data)
                    }
                    fragment.getString(
                        if (useLocalized) R.string.common_scan_qr_code_camera_permission_description
                        else R.string.scan_qr_camera_webview_permission_description
                    )
                } else {
                    analyticsData?.let { data ->
                        Analytics.Barcode.CustomCameraRequestPermission.send(data)
                    }
                    fragment.getString(
                        if (useLocalized) R.string.common_scan_barcode_camera_permission_description
                        else R.string.scan_barcode_camera_permission_description
                    )
                }

                // The cancel button gets no handler here. The settings button opens this app's
                // details screen with request code 8, and onActivityResult handles the return.
                AlertPopup(title = title, description = description)
                    .addButton(
                        fragment.getString(
                            if (useLocalized) R.string.common_cancel
                            else R.string.cancel
                        )
                    )
                    .addButton(
                        fragment.getString(
                            if (useLocalized) R.string.app_settings
                            else R.string.settings
                        )
                    ) {
                        // With a null baseActivity, the concatenation produces the URI
                        // "package:null".
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + fragment.baseActivity?.packageName),
                        )
                        fragment.startActivityForResult(intent, 8)
                    }
                    .showAlert(fragment.actor)
            }
            null -> {}
        }
    }

    /**
     * Forwards the scan dialog's result to the activity in the same way as onComplete. A null
     * fragment or activity drops the result.
     */
    class BarcodeResultCallback(actor: Actor? = null) :
        FragmentResultCallback<BaseFragment, BarcodeScanResult>(actor) {
        override fun onComplete(fragment: BaseFragment?, result: BarcodeScanResult) {
            fragment?.baseActivity?.onPlatformResult(result)
        }
    }

    companion object {
        /**
         * The Bundle keys are namespaced with the class name so they do not clash with other
         * entries in the same saved state.
         */
        private const val SCAN_INFO_TEXT = "kz.garroro.mobile.AbstractBarcodeScanRequest#ScanInfoText"
        private const val BARCODE_TYPE = "kz.garroro.mobile.AbstractBarcodeScanRequest#BarcodeType"
        private const val ANALYTICS_DATA = "kz.garroro.mobile.AbstractBarcodeScanRequest#AnalyticsData"
        private const val USE_LOCALIZED = "kz.garroro.mobile.AbstractBarcodeScanRequest#use_localized"
    }
}
