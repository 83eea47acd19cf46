package ui.description

import android.content.Context
import android.widget.LinearLayout
import app.alert.compose.ComposeButtonListView
import description.DescriptionData
import kz.garroro.core.ui.design_system.core_components.cell.heavy.view.DsCellHeavy

/**
 * One tax line of a bill's breakdown (BillCalculationsFragment): a heavy cell with the line's
 * title and amount over its [details], the formula rows (consumption, tariff and amount).
 */
class DescriptionView(context: Context) : LinearLayout(context) {

    private val cell = DsCellHeavy(context)

    /** The formula rows under the cell. */
    val details = ComposeButtonListView(context)

    init {
        orientation = VERTICAL
        addView(cell, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(details, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows [data] in the cell. */
    fun setDescriptionData(data: DescriptionData) {
        cell.setData(data)
    }
}
