/*
 * Creates a new design-system cell view for the given CellData and Configuration. Variant 0 yields
 * a badge cell and any other variant a default cell. Both have divider, chevron, right content and
 * right control turned off, and their text comes from the data. CellViewBinder later updates the
 * same fields on the view returned here.
 */
package app.milenia

import android.content.Context
import android.content.res.Configuration
import app.cell.state.BadgeKind
import app.cell.state.BadgeLeftContent
import app.cell.state.BadgeRightContent
import app.cell.state.CellAccessoryType
import app.cell.state.CellCheckMode
import app.cell.state.CellIconSize
import kz.garroro.core.ui.design_system.core_components.cell.DsCellBadge
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import receipt.model.Badge
import receipt.model.CellData
import receipt.model.DefaultCell

class CellViewFactory(
    val configuration: Configuration,
    val cellData: CellData,
    val variant: Int
) : (Context) -> Any {

    override fun invoke(ctx: Context): Any {
        // Building the view from a context made with the supplied Configuration lets the cell
        // follow that configuration, such as its font scale, rather than the host context's.
        val configuredContext = ctx.createConfigurationContext(configuration)
        return when (variant) {
            0 -> {
                DsCellBadge(configuredContext).apply {
                    setHasDivider(false)
                    setHasChevron(false)
                    setLeftContent(BadgeLeftContent.TEXT)
                    setRightContent(BadgeRightContent.NONE)
                    setRightControl(BadgeKind.NONE)
                    val data = cellData as Badge
                    // A null iconUrl falls back to iconResId, so the badge gets either a URL or a
                    // resource id.
                    setBadge(data.iconUrl ?: data.iconResId)
                    setMainText(data.title)
                }
            }
            else -> {
                DsCellDefault(configuredContext, null, 6, 0).apply {
                    setHasDivider(false)
                    setHasChevron(false)
                    setLeftContent(CellCheckMode.TEXT)
                    setRightContent(CellIconSize.NONE)
                    setRightControl(CellAccessoryType.NONE)
                    setMainText((cellData as DefaultCell).title)
                }
            }
        }
    }
}
