/*
 * Refreshes an existing cell view from CellData, setting the same badge and main text that
 * CellViewFactory sets when it creates the view.
 */
package app.milenia

import kz.garroro.core.ui.design_system.core_components.cell.DsCellBadge
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import receipt.model.Badge
import receipt.model.CellData
import receipt.model.DefaultCell

class CellViewBinder(
    val cellData: CellData,
    val variant: Int
) : (Any) -> Unit {

    override fun invoke(view: Any) {
        // Variant 0 needs a DsCellBadge and Badge data, any other variant a DsCellDefault and
        // DefaultCell; any mismatch throws ClassCastException.
        when (variant) {
            0 -> {
                val cell = view as DsCellBadge
                val data = cellData as Badge

                cell.setBadge(data.iconUrl ?: data.iconResId)
                cell.setMainText(data.title)
            }

            else -> {
                val cell = view as DsCellDefault
                val data = cellData as DefaultCell

                cell.setMainText(data.title)
            }
        }
    }
}
