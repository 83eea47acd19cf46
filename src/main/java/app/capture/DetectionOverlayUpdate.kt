/*
 * Refreshes the detection overlay from an engine result. When the stored "number" field is valid,
 * it scales each template detection quadrangle and each raw segmentation field quadrangle with the
 * listener's overlayScale and adds them all to one set. That set becomes a new layer. The layers
 * act as a bounded history, so the oldest layer is dropped once layerCount is reached. The overlay
 * is invalidated whenever the field is not valid, and also after a non-null result.
 */
package app.capture

import com.garretec.id.IdResult
import scanview.ScaledQuadrangle
import java.util.HashSet

suspend fun detectionOverlayUpdate(result: IdResult?, controller: IdCaptureListener) {
    if (ScanFieldStore.getBooleanField("number")) {
        if (result != null) {
            val overlayScale = controller.overlayScale
            if (overlayScale != null) {
                val detection = HashSet<ScaledQuadrangle>()
                for (i in 0 until result.GetTemplateDetectionResultsCount()) {
                    val templateDetectionResult = result.GetTemplateDetectionResult(i)
                    val quad = templateDetectionResult.GetQuadrangle()
                    detection.add(ScaledQuadrangle(overlayScale, quad))
                }
                for (i in 0 until result.GetTemplateSegmentationResultsCount()) {
                    val segmentationResult = result.GetTemplateSegmentationResult(i)
                    val it = segmentationResult.RawFieldQuadranglesBegin()
                    // The raw field quadrangles are walked with the engine's begin/end iterator.
                    // Advance must run on each pass, or Equals never matches the end and the loop
                    // does not stop.
                    while (!it.Equals(segmentationResult.RawFieldQuadranglesEnd())) {
                        val quad = it.GetValue()
                        detection.add(ScaledQuadrangle(overlayScale, quad))
                        it.Advance()
                    }
                }

                // The oldest layer is dropped before the add so the count never exceeds
                // layerCount. Example: with layerCount 3 and three layers stored, layer 0 is
                // removed and the list returns to 3 after the add.
                if (overlayScale.layers.size == overlayScale.layerCount) {
                    overlayScale.layers.removeAt(0)
                }
                overlayScale.layers.add(detection)
            }
            controller.overlayScale?.invalidate()
        }
    } else {
        controller.overlayScale?.invalidate()
    }
}
