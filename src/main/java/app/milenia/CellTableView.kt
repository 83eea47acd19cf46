/*
 * Hosts the receipt table's Compose UI inside a classic Android view. Callers write the three
 * state holders, and Content passes their current values to BundleUtils.Content with retry always
 * enabled.
 */
package app.milenia

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.image3.BundleUtils
import receipt.model.CellData
import receipt.model.ReceiptStatusUiModel
import table.ButtonConfig

class CellTableView(context: Context) : AbstractComposeView(context, null, 0) {

    /**
     * Content reads each holder's value, so assigning value recomposes the view; swapping in a new
     * holder object is not itself observed.
     */
    var statusData: MutableState<ReceiptStatusUiModel?> = mutableStateOf(null)
    var cellData: MutableState<CellData?> = mutableStateOf(null)
    var tableData: MutableState<ButtonConfig?> = mutableStateOf(null)

    @Composable
    override fun Content() {
        setViewCompositionStrategy(androidx.compose.ui.platform.u0_2.e)

        BundleUtils.Content(
            statusData = statusData.value,
            cellData = cellData.value,
            tableData = tableData.value,
            withRetry = true
        )
    }
}
