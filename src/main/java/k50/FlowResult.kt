package k50

import java.io.Serializable

/**
 * The result of the newer barcode scan request (core_common AbstractBarcodeScanRequest): the scan
 * dialog hands it back serialized in its result bundle, the request sets it as the flow result,
 * and the request's onComplete (the web page's QrScanRequest) tells its kinds apart.
 */
sealed class FlowResult : Serializable

/** A scanned code: [value] is its text, passed to the web page as the 'Succeed' answer. */
data class ScanSuccess(val value: String?) : FlowResult()

/** The scan failed; [value] says why (the request gives "SYSTEM_PROBLEM" without Play services). */
data class ErrorResult(val value: String?) : FlowResult()

/** The user left the scan or refused the camera; [value] is an optional message. */
data class CancelResult(val value: String?) : FlowResult()
