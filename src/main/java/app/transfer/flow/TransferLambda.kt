/*
 * Serves as a one-argument callback whose kind chooses one of three jobs. Kind 0, which is also
 * the default of the secondary constructor, shows the thank-you screen for a transaction response.
 * Kind 1 fills a lazy list from a button-config section. Any other kind shows the international
 * transfer result screen. The value and the argument are cast to whatever type the kind expects,
 * so a mismatch throws ClassCastException.
 */
package app.transfer.flow

import android.os.Parcelable
import app.actions.ComposeLambda
import analytics9.Params
import app.fragment3.ExecuteScope
import app.transfer.model3.TransferTransactionResponse
import app.transfers.screens.ListItemLambda
import app.ui.list2.ListItemGetter as ItemKeyLambda
import kz.garroro.mobile.international_transfers.config.navigations.DsInternationalTransferFlow
import kz.garroro.mobile.transfers.flow.TransferFlow
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope as LazyScope
import androidx.compose.runtime.Composable
import table.ButtonConfig as ItemsSection
import ui.compose2.ComposableContent

class TransferLambda(
    private val value: Parcelable,
    private val flag: Boolean,
    private val kind: Int
) : (Any?) -> Any? {

    constructor(response: TransferTransactionResponse, flag: Boolean) : this(response, flag, 0)

    // kind selects which of the callbacks sharing this class runs
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return TransferFlow.showThankYouScreen(flag, value as TransferTransactionResponse, p1 as ExecuteScope)
            1 -> {
                val scope = p1 as LazyScope
                val section = value as ItemsSection
                val header = section.header
                // A header row is added only when the header exists, has at least one cell, and
                // flag is false, so flag suppresses the header but never the rows.
                if (header != null) {
                    val headerItems = header.cells
                    if (headerItems != null && !headerItems.isEmpty() && !flag) {
                        scope.item(content = ComposableContent(245560695, ComposeLambda(section, 4), true) as @Composable LazyItemScope.() -> Unit)
                    }
                }
                val items = section.rows
                // One lazy item is created per row, so an empty rows list adds nothing. Keys come
                // from ItemKeyLambda, and the content type is null.
                scope.items(
                    items.size,
                    null,
                    ItemKeyLambda(items, 2),
                    ComposableContent(-1091073711, ListItemLambda(items, section, flag), true) as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
            else -> return DsInternationalTransferFlow.showResultScreen(value as Params, flag, p1 as ExecuteScope)
        }
    }
}
