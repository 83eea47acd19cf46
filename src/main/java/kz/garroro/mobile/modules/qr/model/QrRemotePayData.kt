/*
 * Wraps payment confirmation details that ConfirmData's reader parses from the nested "data"
 * object of a JSON object.
 */
package kz.garroro.mobile.modules.qr.model

import kz.garroro.mobile.utils.json.JSObject

class QrRemotePayData(
    val confirmData: QrScanTypeExt.ConfirmData,
) {
    companion object {
        val READER: (JSObject) -> QrRemotePayData = {
            QrRemotePayData(
                it.getObject("data", QrScanTypeExt.ConfirmData.READER)
            )
        }
    }
}
