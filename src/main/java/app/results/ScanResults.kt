package app.results

/**
 * What a scanner's result callback answers once it has taken a frame's result (CallbackDispatcher's
 * barcode kinds, the QR scanner's ScanQrCallback): Unit, the result the scanner's
 * `(Any?) -> Unit` callback gives back, whether or not a code was read.
 */
object ScanResults {
    @JvmStatic
    fun handled(): Unit = Unit
}
