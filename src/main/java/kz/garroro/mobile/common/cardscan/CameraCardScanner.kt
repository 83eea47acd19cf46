/*
 * Launches the card.io camera scan and turns its result into a CardScanResult. scanCard checks the
 * camera permission first and then takes one of three routes: it starts the scan activity, asks
 * the system for the permission, or shows a popup leading to the app settings screen. Each route
 * uses a request code that AbstractCardScanRequest matches in its activity and permission
 * callbacks. readCardInfo is called from there with the returned intent to build the result, and
 * prepareIntent configures the card.io screen before launch.
 */
package kz.garroro.mobile.common.cardscan

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.cardscan.model.CardScanInfo
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.common.cardscan.model.CardScanType
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.permission.PermissionStatus
import kz.garroro.mobile.core.permission.permissionStatus
import kz.garroro.mobile.view.widgets.AlertPopup

object CameraCardScanner {

    /**
     * Intent extra keys understood by card.io. scanResult is the key under which the scanned
     * CreditCard comes back.
     */
    private const val CARD_IO_REQUIRE_EXPIRY = "io.card.payment.requireExpiry"
    private const val CARD_IO_SCAN_EXPIRY = "io.card.payment.scanExpiry"
    private const val CARD_IO_SUPPRESS_MANUAL = "io.card.payment.suppressManual"
    private const val CARD_IO_SUPPRESS_CONFIRMATION = "io.card.payment.suppressConfirmation"
    private const val CARD_IO_HIDE_LOGO = "io.card.payment.hideLogo"
    private const val CARD_IO_INSTRUCTIONS = "io.card.payment.scanInstructions"
    private const val CARD_IO_RETURN_CARD_IMAGE = "io.card.payment.returnCardImage"
    private const val CARD_IO_IS_PAY_PAL = "io.card.payment.intentSenderIsPayPal"
    private const val CARD_IO_SCAN_RESULT = "io.card.payment.scanResult"

    /**
     * These codes are matched in the AbstractCardScanRequest callbacks, so changing one here
     * changes which branch handles the result. The settings screen uses code 8, written inline in
     * scanCard.
     */
    internal const val REQUEST_CODE_CARD_SCAN = 10
    internal const val CARD_SCAN_REQUEST_PERMISSION_CAMERA = 11

    @JvmStatic
    private fun prepareIntent(activity: BaseActivity, useLocalized: Boolean): Intent {
        val intent = Intent(activity, CardIOActivity::class.java)
        intent.putExtra(CARD_IO_REQUIRE_EXPIRY, true) // require user to input or scan expiration date
        intent.putExtra(CARD_IO_SCAN_EXPIRY, true) // scans expiration date
        intent.putExtra(CARD_IO_SUPPRESS_MANUAL, true) // dont allow manual entry
        intent.putExtra(CARD_IO_SUPPRESS_CONFIRMATION, true)
        intent.putExtra(CARD_IO_HIDE_LOGO, true) // hide watermark
        intent.putExtra(CARD_IO_INSTRUCTIONS, true)
        intent.putExtra(CARD_IO_RETURN_CARD_IMAGE, false) // no card image
        intent.putExtra(CARD_IO_IS_PAY_PAL, false)
        // The instruction text comes from the common_ or the default resource depending on
        // useLocalized.
        intent.putExtra(
                CARD_IO_INSTRUCTIONS,
                activity.getString(if (useLocalized) R.string.common_scan_card_instructions else R.string.scan_card_instructions)
        ) // change instructions text
        return intent
    }

    @JvmStatic
    fun readCardInfo(result: Intent, baseActivity: BaseActivity, useLocalized: Boolean): CardScanResult {
        // A missing scanResult extra is treated as card.io being unavailable, not as a failed
        // read.
        val scanResult = if (result.hasExtra(CARD_IO_SCAN_RESULT)) result.getParcelableExtra<CreditCard>(CARD_IO_SCAN_RESULT) else null
        val cardNumber = scanResult?.cardNumber

        return when {
            scanResult == null -> CardScanResult.CameraNotSupported(
                    baseActivity.getString(if (useLocalized) R.string.common_card_io_not_supported else R.string.card_io_not_supported)
            )
            // A card object without a number counts as a read failure, so the user gets the
            // failure message rather than the unsupported one.
            cardNumber == null -> CardScanResult.Failed(
                    baseActivity.getString(if (useLocalized) R.string.common_failed_to_read_card_number else R.string.failed_to_read_card_number)
            )
            else -> {
                // two-digit month followed by the year, only when both were scanned
                val expire: String? = if (scanResult.expiryMonth > 0 && scanResult.expiryYear > 0)
                    "%02d".format(scanResult.expiryMonth) + scanResult.expiryYear
                else null

                // For month 3 and year 2027 the expiry string is "032027". A month or year of 0
                // leaves it null. The card number is passed on exactly as card.io returned it.
                CardScanResult.Succeed(CardScanInfo(cardNumber, expire, CardScanType.CAMERA))
            }
        }
    }

    @JvmStatic
    fun scanCard(activity: BaseActivity, analytics: AnalyticsData, useLocalized: Boolean) {
        // With permission granted the scan starts at once. SystemPermissionRequired shows the
        // system prompt, and its answer arrives in onRequestPermissionsResult with code 11.
        // CustomPermissionRequired shows a popup whose settings button opens the app details
        // screen with code 8, which onActivityResult handles on return.
        val permissionStatus = activity.permissionStatus(Manifest.permission.CAMERA)
        when (permissionStatus) {
            PermissionStatus.PermissionGranted -> runScanCardCamera(activity, useLocalized)
            PermissionStatus.SystemPermissionRequired -> {
                Analytics.CardScan.CameraRequestPermission.send(analytics)
                activity.requestPermissionsResult(arrayOf(Manifest.permission.CAMERA), CARD_SCAN_REQUEST_PERMISSION_CAMERA)
            }
            PermissionStatus.CustomPermissionRequired -> {
                Analytics.CardScan.CustomCameraRequestPermission.send(analytics)
                AlertPopup(
                        titleRes = if (useLocalized) R.string.common_camera_permission_title else R.string.scan_card_camera_permission_title,
                        descriptionRes = if (useLocalized) R.string.common_scan_card_camera_permission_description else R.string.scan_card_camera_permission_description
                )
                        .addButton(activity.getString(if (useLocalized) R.string.common_cancel else R.string.cancel))
                        .addButton(activity.getString(if (useLocalized) R.string.app_settings else R.string.settings)) {
                            // The cancel button has no action attached, so only this button opens
                            // a screen. The package URI points the details screen at this app.
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val appUri = Uri.parse("package:${activity.packageName}")
                            intent.data = appUri
                            activity.startActivityForResult(intent, 8)
                        }
                        .showAlert(activity)
            }
        }
    }

    private fun runScanCardCamera(activity: BaseActivity, useLocalized: Boolean) {
        val scanIntent = prepareIntent(activity, useLocalized)
        // The scan result comes back to onActivityResult under REQUEST_CODE_CARD_SCAN and is
        // parsed there by readCardInfo.
        activity.startActivityForResult(scanIntent, REQUEST_CODE_CARD_SCAN)
    }
}
