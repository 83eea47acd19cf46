/*
 * Holds one transfer's status, built from a JSObject by READER, which maps the raw status text to
 * a TransferStatus and keeps the optional title and description as nullable strings.
 */
package kz.garroro.mobile.modules.transfers.main.model

import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

data class TransferHistoryItemStatus(
    val transferId: String,
    val status: TransferStatus,
    val statusTitle: String?,
    val statusDescription: String?
) {
    companion object {
        /**
         * transferId and status are read with getString; if TransferStatus.fromStringValue returns
         * null for the status text, a JSException keyed "status" is thrown. statusTitle and
         * statusDescription come from getStringOpt and may be null.
         */
        val READER: (JSObject) -> TransferHistoryItemStatus = {
            TransferHistoryItemStatus(
                transferId = it.getString("transferId"),
                status = TransferStatus.fromStringValue(it.getString("status"))
                    ?: throw JSException("status", "Cannot find value for key: 'status' in TransferStatus"),
                statusTitle = it.getStringOpt("statusTitle"),
                statusDescription = it.getStringOpt("statusDescription")
            )
        }
    }
}
