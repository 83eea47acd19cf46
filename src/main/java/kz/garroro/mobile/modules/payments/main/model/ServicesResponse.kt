/*
 * Holds a services reply parsed by READER: status, hash, the top-level ServiceItem list read
 * through ServiceItem.READER, and an optional partnership block read through Partnership.READER.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.utils.json.JSObject

data class ServicesResponse(
    val status: String?,
    val hash: String?,
    val items: List<ServiceItem> = emptyList(),
    val partnership: Partnership?
) {
    companion object {
        val READER = { json: JSObject ->
            ServicesResponse(
                status = json.getStringOpt("status"),
                hash = json.getStringOpt("hash"),
                items = json.getSafeObjectArrayOpt("items", ServiceItem.READER),
                partnership = json.getObjectOpt("partnership", Partnership.READER)
            )
        }
    }
}
