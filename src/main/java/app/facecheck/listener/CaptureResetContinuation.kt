package app.facecheck.listener

// Runs the given step, then frees the processor for the next frame.
suspend fun CaptureResetContinuation(
    block: suspend () -> Unit,
    processor: FaceCheckProcessor
) {
    block()
    // The flag is cleared only after the step has run, so no new frame is analyzed while a result
    // or error is still being delivered.
    processor.isProcessing.set(false)
}
