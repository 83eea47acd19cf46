package app.payments.barcode

/**
 * The parking barcode scan request under the name its starter and its submit step use:
 * ScanBarcodeAction builds it from (actor, ParkingScanRequest, field, redesign flag), which is
 * BarcodeScanController's parking constructor, and BarcodeScanController hands itself to
 * ScanSubmitCoroutine as this action.
 */
typealias CallAction = BarcodeScanController
