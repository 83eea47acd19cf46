/*
 * Attaches and detaches a transfer-status observer on the server event channel under one fixed
 * event key, and TransferHistoryItemStatus.READER parses the payloads. stop unsubscribes the
 * observer it is given under that same key, so it should receive the instance that was passed to
 * start.
 */
package kz.garroro.mobile.modules.transfers.main.repos

import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItemStatus

object UnprocessedTransferObservable {
    private const val TRANSFER_HISTORY_ITEM = "TRANSFER_HISTORY_ITEM"

    fun start(observer: ServerEventObserver<TransferHistoryItemStatus>) {
        server.subscribe(
                TRANSFER_HISTORY_ITEM,
                observer,
                TransferHistoryItemStatus.READER
        )
    }

    fun stop(observer: ServerEventObserver<TransferHistoryItemStatus>) {
        server.unsubscribe(TRANSFER_HISTORY_ITEM, observer)
    }
}
