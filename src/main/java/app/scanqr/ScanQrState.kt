/*
 * Scan-QR screen state: ad widget data, the camera permission cell, and camera, flashlight,
 * checkmark and ad-viewed flags.
 */
package app.scanqr

import app.banners.BlocksItem

data class ScanQrState(
    val adWidgetData: BlocksItem?,
    val cameraPermissionState: BaseCell,
    val isCameraRunning: Boolean,
    val isFlashlightAvailable: Boolean,
    val isFlashlightOn: Boolean,
    val isCameraViewVisible: Boolean,
    val isCheckmarkSymbolVisible: Boolean,
    val isAdWidgetViewed: Boolean
)
