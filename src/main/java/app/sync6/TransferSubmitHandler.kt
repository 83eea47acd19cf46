/*
 * Asks the delegate to sync badges for the event's group name and returns any exception from that
 * call as a failed Result; start and stop do nothing.
 */
package app.sync6

import app.navigation3.AppBootstrap
import app.navigation3.PdfDownloadFeature
import background.BackgroundTask
import app.barcode.result.MessengerData

/**
 * Syncs badges for the group of a messenger event.
 */
class TransferSubmitHandler(
    private val delegate: PdfDownloadFeature,
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)

    suspend fun submitTransferRequest(
        messengerData: MessengerData
    ): Result<Unit> {
        return runCatching {
            delegate.syncBadges(
                messengerData.groupName
            )
        }
    }
}
