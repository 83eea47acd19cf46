/*
 * Parses a scanned-QR JSON object into its type, the matching QrScanTypeExt variant and an
 * animation style. The "type" string decides which variant reader runs on the "ext" object.
 */
package kz.garroro.mobile.modules.qr.model

import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.utils.json.JSObject

class QrScanData(
    val type: QrScanType,
    val ext: QrScanTypeExt,
    val animationType: AnimationType,
) {
    companion object {
        val READER: (JSObject) -> QrScanData = {
            val type = QrScanType.fromStringValue(it.getString("type")) ?: QrScanType.CONFIRM_DATA
            val ext: QrScanTypeExt = when (QrScanType.fromStringValue(it.getString("type"))) {
                QrScanType.CONFIRM_DATA -> it.getObject("ext", QrScanTypeExt.ConfirmData.READER)
                QrScanType.TARGET_URL -> it.getObject("ext", QrScanTypeExt.TargetUrl.READER)
                else -> throw AsyncException(
                    AsyncError(AsyncErrorType.SYSTEM, description = "confirmData type parse error")
                )
            }
            QrScanData(
                type,
                ext,
                AnimationType.fromStringValue(it.getStringOpt("animationType")) ?: AnimationType.DEFAULT,
            )
        }
    }
}
