/*
 * Drives a card scan request for an actor. run picks between an options dialog, an NFC scan dialog
 * or the camera scanner, and the platform callbacks finish the camera path. CameraCardScanner
 * starts activities and permission requests whose request codes come back to onActivityResult and
 * onRequestPermissionsResult here. Those callbacks send analytics events and then either retry the
 * scan or hand the CardScanResult to the activity. The analytics data and the localized flag are
 * kept in instance state so these callbacks still have them after a restore.
 */
package kz.garroro.mobile.common.cardscan

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.nfc.NfcAdapter
import android.os.Bundle

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.hasCameraPermission
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.common.cardscan.view.NfcScanDialog
import kz.garroro.mobile.common.cardscan.view.ScanCardOptionsDialog
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.PlatformRequest
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.permission.permissionDontAskAgain

/**
 * Subclasses supply the actor that hosts the scan. cardScanEnabled is only forwarded to the
 * options dialog. useLocalized picks the common_ string resources throughout the camera path.
 */
abstract class AbstractCardScanRequest(
    actor: Actor? = null,
    analytics: AnalyticsData? = null,
    private val cardScanEnabled: Boolean? = null,
    useLocalized: Boolean = false
) : PlatformRequest<CardScanResult>(actor) {

    companion object {
        private const val ARGS_CARD_SCAN_ANALYTICS = "kz.garroro.mobile.AbstractCardScanRequest#CardScanAnalytics"
        private const val USE_LOCALIZED = "kz.garroro.mobile.AbstractCardScanRequest#use_localized"

        /**
         * True when card.io is still marked supported in preferences or the device supports NFC
         * scanning. Once a camera result reports card.io as unsupported the flag is cleared, and
         * only NFC support counts from then on.
         */
        fun isCardScanSupported(): Boolean = AppPreferences.isSupportedCardio || NfcCardScanner.isSupported(App.context)
    }

    var useLocalized: Boolean = useLocalized ; protected set
    /**
     * A fresh AnalyticsData is used when none is passed, so the callbacks always have an object to
     * add keys to.
     */
    var analytics: AnalyticsData = analytics ?: AnalyticsData(); private set

    override fun onSaveInstanceState(state: Bundle) {
        state.putParcelable(ARGS_CARD_SCAN_ANALYTICS, analytics)
        state.putBoolean(USE_LOCALIZED, useLocalized)
    }

    /**
     * The actor is reassigned first because every callback looks up the activity through it. A
     * bundle without the analytics key keeps the current value.
     */
    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        this.actor = actor
        bundle.getParcelable<AnalyticsData>(ARGS_CARD_SCAN_ANALYTICS)?.let { analytics = it }
        useLocalized = bundle.getBoolean(USE_LOCALIZED, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without an activity-backed actor the result is dropped.
        val activity = actor?.asActivity() ?: return
        when (requestCode) {
            // back from the app settings opened by the camera permission popup
            8 -> {
                // Request code 8 is the one scanCard uses for the app settings screen, so the
                // permission is checked again here instead of reading resultCode.
                if (hasCameraPermission(activity)) {
                    Analytics.CardScan.CustomCameraRequestPermission.send(analytics.addAll("response" to "yes"))
                    actor?.schedule { CameraCardScanner.scanCard(activity, analytics, useLocalized) }
                } else {
                    Analytics.CardScan.CustomCameraRequestPermission.send(analytics.addAll("response" to "no"))
                    Analytics.CardScan.CameraFailed.send(analytics.addAll("errorMessage" to activity.getString(R.string.scan_card_camera_permission_title)))
                }
            }
            // NFC scan is shown again only if NFC is now enabled
            12 -> {
                val adapter = NfcAdapter.getDefaultAdapter(activity)
                if (adapter.isEnabled) actor?.schedule { pushDialog(NfcScanDialog.create(analytics)) }
            }
            CameraCardScanner.REQUEST_CODE_CARD_SCAN -> {
                // A null intent sends no analytics and delivers no result to the activity.
                if (data != null) {
                    val result = CameraCardScanner.readCardInfo(data, activity, useLocalized)
                    when (result) {
                        is CardScanResult.Succeed -> Analytics.CardScan.CameraSucceed.send(analytics)
                        is CardScanResult.Failed -> Analytics.CardScan.CameraFailed.send(analytics.addAll("errorMessage" to result.errorMessage))
                        is CardScanResult.CameraNotSupported -> {
                            Log(this).error(Exception("Card-io not supported"))
                            Analytics.CardScan.CameraFailed.send(analytics.addAll("errorMessage" to result.errorMessage))
                            // Clearing this flag makes later run calls skip the options dialog.
                            // They go to NFC when it is supported and to the camera otherwise.
                            AppPreferences.isSupportedCardio = false
                        }
                    }
                    // Every non-null scan outcome, success or failure, reaches the activity.
                    activity.onPlatformResult(result)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val activity = actor?.asActivity() ?: return
        when (requestCode) {
            CameraCardScanner.CARD_SCAN_REQUEST_PERMISSION_CAMERA -> {
                // An empty grantResults returns without sending any analytics.
                when (grantResults.firstOrNull() ?: return) {
                    PERMISSION_GRANTED -> {
                        Analytics.CardScan.CameraRequestPermission.send(analytics.addAll("dont_ask_again" to "false", "response" to "yes"))
                        actor?.schedule { CameraCardScanner.scanCard(activity, analytics, useLocalized) }
                    }
                    PERMISSION_DENIED -> {
                        // dont_ask_again records the value of permissionDontAskAgain for the
                        // camera at the moment the permission is denied.
                        Analytics.CardScan.CameraRequestPermission.send(analytics.addAll("dont_ask_again" to activity.permissionDontAskAgain(Manifest.permission.CAMERA).toString(), "response" to "no"))
                        Analytics.CardScan.CameraFailed.send(analytics.addAll("errorMessage" to activity.getString(R.string.scan_card_camera_permission_title)))
                    }
                }
            }
        }
    }

    override fun run() {
        // The CardScan event is sent before the activity check, so it is recorded even when no
        // scan starts.
        Analytics.CardScan.send(analytics)
        val activity = actor?.asActivity() ?: return
        when {
            // Branch order matters. NFC plus card.io gives a choice dialog, and NFC alone opens
            // the NFC dialog directly. Any other case falls through to the camera, including
            // card.io marked unsupported on a device without NFC.
            NfcCardScanner.isSupported(activity) && AppPreferences.isSupportedCardio -> {
                val dialog = ScanCardOptionsDialog.create(analytics, cardScanEnabled)
                pushDialog(dialog)
            }
            NfcCardScanner.isSupported(activity) && !AppPreferences.isSupportedCardio -> {
                Analytics.CardScan.NfcStarted.send(analytics)
                val dialog = NfcScanDialog.create(analytics)
                pushDialog(dialog)
            }
            else -> {
                Analytics.CardScan.CameraStarted.send(analytics)
                CameraCardScanner.scanCard(activity, analytics, useLocalized)
            }
        }
    }

    private fun pushDialog(dialog: BaseDialog) {
        // The dialog needs the actor's fragment flow. If the actor is not a fragment or any link
        // in the chain is null, the dialog is not shown and only a warning is logged.
        actor?.asFragment()?.flow?.flowManager?.execute { push(dialog) }
                ?: Log(this).warn("flow is null, call pushDialog() impossible")
    }
}
