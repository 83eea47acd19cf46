/*
 * Wraps the single bill item that READER takes from the "data" key of a JSON response.
 */
package kz.garroro.mobile.modules.qr.model

import kz.garroro.mobile.utils.json.JSObject

class QrRemoteBillData(val qrRemoteBillItem: QrRemoteBillItem) {
    companion object {
        val READER = { root: JSObject ->
            QrRemoteBillData(root.getObject("data", QrRemoteBillItem.READER))
        }
    }
}
