/*
 * Wraps the confirmation data that READER takes from the "data" key of a JSON response.
 */
package kz.garroro.mobile.modules.qr.model

import kz.garroro.mobile.utils.json.JSObject

class QrAmountCheckData(val confirmData: QrScanTypeExt.ConfirmData) {
    companion object {
        val READER = { root: JSObject ->
            QrAmountCheckData(root.getObject("data", QrScanTypeExt.ConfirmData.READER))
        }
    }
}
