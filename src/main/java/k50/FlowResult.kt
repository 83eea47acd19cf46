package k50

import java.io.Serializable

/**
 * The result of the newer barcode scan request (core_common AbstractBarcodeScanRequest): the scan
 * dialog hands it back serialized in its result bundle, the request sets it as the flow result,
 * and the request's onComplete (the web page's QrScanRequest, feature_payments'
 * PaymentsBarcodeScanRequest) tells its kinds apart. One shape for both readers: the payments
 * request imports ErrorResult as its ScanError and CancelResult as its ScanWarning (chosen: the
 * request sets only these three kinds, and the third is only logged there, as the web page only
 * reports it cancelled) and reads each one's value.
 */
sealed class FlowResult : Serializable

/**
 * A scanned code: [value] is its text (never null: the payments request trims it unchecked),
 * passed to the web page as the 'Succeed' answer.
 */
data class ScanSuccess(val value: String) : FlowResult()

/** The scan failed; [value] says why (the request gives "SYSTEM_PROBLEM" without Play services). */
data class ErrorResult(val value: String?) : FlowResult()

/** The user left the scan or refused the camera; [value] is an optional message. */
data class CancelResult(val value: String?) : FlowResult()
