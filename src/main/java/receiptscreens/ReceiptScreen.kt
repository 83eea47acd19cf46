package receiptscreens

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.lambda2.LinkCell
import app.milenia.CellViewBinder
import app.milenia.CellViewFactory
import app.toolbar.ToolbarItemData
import helpers.UiHelpers
import kz.garroro.mobile.R
import receipt.model.Badge
import receipt.model.CellData
import receipt.model.DefaultCell
import receipt.model.ImageCell
import receipt.model.ReceiptDialogUiModel
import tablecompose.ContextUtils
import toolbar.ToolbarItemsView

/**
 * The redesigned receipt screen (ReceiptScreenView's content, shown by the receipt dialogs of
 * BaseReceiptDialogFragment): a navbar whose close calls [onNavbarClick], the status block, the
 * party cell, the details table, the additional text, the link cell (its click calls
 * [onLinkCellClicked]) and the toolbar of actions (a tap calls [onToolbarClick] with the item).
 * Nothing but the navbar is drawn while [data] is null. It is built from the receipt's own
 * pieces: UiHelpers.ReceiptStatus, the design-system cells of CellViewFactory/CellViewBinder,
 * the Compose table of ContextUtils and the ToolbarItemsView row.
 */
@Composable
fun ReceiptScreen(
    modifier: Modifier?,
    data: ReceiptDialogUiModel?,
    onNavbarClick: (() -> Unit)?,
    onLinkCellClicked: (() -> Unit)?,
    onToolbarClick: ((ToolbarItemData) -> Unit)?,
) {
    Column(modifier = (modifier ?: Modifier).fillMaxSize()) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.payment_receipt_header_title),
                modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
            )
            IconButton(onClick = { onNavbarClick?.invoke() }) {
                Icon(painter = painterResource(R.drawable.ic_close), contentDescription = stringResource(R.string.close))
            }
        }
        if (data != null) {
            Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                UiHelpers.ReceiptStatus(Modifier, data.status)
                ReceiptCell(data.cell)
                ContextUtils.renderTable(null, data.table)
                data.additionalInfo?.takeIf { it.isNotBlank() }?.let {
                    Text(text = it, modifier = Modifier.fillMaxWidth().padding(16.dp))
                }
                data.linkCell?.let { link ->
                    LinkCell(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        linkCellData = link,
                        clickListener = { onLinkCellClicked?.invoke() },
                    )
                }
            }
            if (data.toolbar.isNotEmpty()) {
                AndroidView(
                    factory = { context -> ToolbarItemsView(context) },
                    modifier = Modifier.fillMaxWidth(),
                    update = { view -> view.bindItems(ArrayList(data.toolbar), onToolbarClick) },
                )
            }
        }
    }
}

/** The party cell: a badge or a plain cell as the design-system cells draw them; an image cell by its texts. */
@Composable
private fun ReceiptCell(cell: CellData) {
    val configuration = LocalConfiguration.current
    when (cell) {
        is Badge -> AndroidView(
            factory = { context -> CellViewFactory(configuration, cell, 0).invoke(context) as View },
            modifier = Modifier.fillMaxWidth(),
            update = { view -> CellViewBinder(cell, 0).invoke(view) },
        )
        is DefaultCell -> AndroidView(
            factory = { context -> CellViewFactory(configuration, cell, 1).invoke(context) as View },
            modifier = Modifier.fillMaxWidth(),
            update = { view -> CellViewBinder(cell, 1).invoke(view) },
        )
        is ImageCell -> Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            cell.title?.let { Text(text = it) }
            cell.description?.let { Text(text = it) }
        }
    }
}
