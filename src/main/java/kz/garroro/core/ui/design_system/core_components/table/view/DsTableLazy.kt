/*
 * Renders a table through ContextUtils.renderTable from a ButtonConfig held in Compose state.
 * setData swaps the table and triggers recomposition, while getData returns the current value.
 */
package kz.garroro.core.ui.design_system.core_components.table.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import tablecompose.ContextUtils
import table.ButtonConfig

class DsTableLazy(context: Context, attrs: AttributeSet?) : AbstractComposeView(context = context, attrs = attrs) {
    /**
     * Begins with an empty row list, so the table renders empty until setData is called.
     */
    private val tableState = mutableStateOf(ButtonConfig(rows = emptyList()))
    private var tableData by tableState

    @Composable
    override fun Content() {
        ContextUtils.renderTable(modifier = null, data = tableData)
    }

    fun setData(value: ButtonConfig) {
        tableData = value
    }

    fun getData(): ButtonConfig = tableData
}
