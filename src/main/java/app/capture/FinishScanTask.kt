/*
 * Completes one frame scan. It launches an overlay refresh for the last result, then builds
 * CardData from ScanFieldStore only when "number" is valid and the named check reports Passed. The
 * card goes to the view model, and the per-frame image, frame buffer and processing flag are
 * released afterwards.
 */
package app.capture

import com.garretec.id.IdCheckStatus
import model.CardData
import scanview.deliverCardScanResult

suspend fun finishScanTask(controller: IdCaptureListener) {
    val lastResult = controller.lastResult
    controller.fragment?.launchTask { processResultTask(lastResult, controller) }
    val cardData =
        if (ScanFieldStore.getBooleanField("number") && ScanFieldStore.getStringField("check_0000000008001") == IdCheckStatus.IdCheckStatus_Passed.toString()) {
            val cardData = CardData(name = null, expiryDate = null, number = null)
            // Name and expiry date are copied only when valid. Number is copied without a check
            // because the outer condition already required it to be valid.
            for (fieldName in ScanFieldStore.fieldNames) {
                if (fieldName == "expiry_date") {
                    if (ScanFieldStore.getBooleanField(fieldName)) {
                        cardData.expiryDate = ScanFieldStore.getStringField(fieldName)
                    }
                } else if (fieldName == "name") {
                    if (ScanFieldStore.getBooleanField(fieldName)) {
                        cardData.name = ScanFieldStore.getStringField(fieldName)
                    }
                } else if (fieldName == "number") {
                    cardData.number = ScanFieldStore.getStringField(fieldName)
                }
            }
            cardData
        } else null
    cardData?.let { card -> controller.viewModel?.let { deliverCardScanResult(it, card) } }
    controller.lastImage?.delete()
    IdCaptureListener.lastFrameData = null
    // processingFrame is cleared only after the image is deleted and the shared frame buffer is
    // dropped.
    controller.processingFrame.set(false)
}
