package app.capture

/**
 * The step a frame takes when its analysis threw (scanFrameTask's catch, on the main thread): the
 * frame's native image and buffer are freed and the frame lock is released, as finishScanTask does
 * after a good frame, so the camera's next frame is analysed instead of all later frames being
 * dropped. The failed frame gives no result and no card.
 */
fun scanFrameFailed(controller: IdCaptureListener) {
    controller.lastImage?.delete()
    controller.lastImage = null
    IdCaptureListener.lastFrameData = null
    controller.processingFrame.set(false)
}
