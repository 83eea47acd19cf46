/*
 * Exports the rendered receipt view through the cache service obtained from Koin, as a file whose
 * type comes from the receiptType extension, passing fileName in two argument slots.
 */
package app.receipt

import app.document.tasks.CacheDirectory as ReceiptFileService
import app.files.share.shareView
import app.files.type.FileType
import app.milenia.SimpleCellStatusView

suspend fun showReceipt(fragment: AbstractTransfersReceiptRedesignDialog, receiptType: String, view: SimpleCellStatusView, fileName: String) {
    val fileService = fragment.getKoin().get<ReceiptFileService>()
    val context = fragment.requireContext()

    val fileType = FileType.fromExtension(receiptType)

    fileService.shareView(context,
        view,
        fileName,
        fileType,
        fileName)
}
