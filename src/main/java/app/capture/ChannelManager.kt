package app.capture

/**
 * The failed-frame step as an object (ErrorReportCoroutine runs it on the main thread, as
 * ScanFrameTask runs scanFrameTask): [run] is scanFrameFailed for its [scanner].
 */
class ChannelManager(private val scanner: IdCaptureListener) {

    fun run() {
        scanFrameFailed(scanner)
    }
}
