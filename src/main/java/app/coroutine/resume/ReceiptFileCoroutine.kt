/*
 * Exports a receipt from the given cell table template into the component's cache directory, using
 * the dialog's context and a config value derived from the receipt id.
 */
package app.coroutine.resume

import app.document.ConfigValueSupplier
import app.garleto.ComponentHolder
import app.sheet.IconContent
import app.milenia.CellTableView

internal class ReceiptFileCoroutine(
    private val dialog: AbstractReceiptDialog,
    private val receiptId: String,
    private val receiptTemplate: CellTableView,
    private val fileName: String?,
) {
    fun run() {
        val component = ComponentHolder.component
        val context = dialog.requireContext()
        // fileName is passed in two argument positions, and the last three arguments are fixed.
        IconContent.exportReceipt(
            component.cacheDirectory,
            context,
            receiptTemplate,
            fileName,
            ConfigValueSupplier.fromCode(receiptId),
            fileName,
            null,
            0,
            224
        )
    }
}
