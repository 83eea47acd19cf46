package app.milenia

import app.message3.Attachment
import receipt.model.CellData
import receipt.model.ReceiptStatusUiModel
import table.ButtonConfig
import table.TableCellCreator
import tablerows.TableRowItem
import tablesections.TableHeaderContent

/**
 * Fills a lazy list in a fixed order: top spacer, status, cell, table header and rows, info text,
 * action, bottom spacer. Reordering the calls reorders the screen.
 */
class TableLazyListBuilder(
    val table: ButtonConfig?,
    val collapsed: Boolean,
    val fontScale: Float,
    val backgroundColor: Long,
    val rowPadding: Float,
    val horizontalPadding: Float,
    val statusState: ReceiptStatusUiModel,
    val cellState: CellData,
    val infoText: String?,
    val actionData: Attachment,
    val onRetry: () -> Unit
) : (p0.g_2) -> Unit {

    override fun invoke(scope: p0.g_2) {
        // Stays false unless the table is expanded, its font scale is above 1.6 and its layout
        // mode is 2.
        var isCellsStyle = false

        p0.g_2.r(scope, N0.b_2(-2107665849, SpacerItem(collapsed, rowPadding, 0), true))
        p0.g_2.r(scope, LazyItemSingletons.leadingItem)
        p0.g_2.r(scope, N0.b_2(-1836660209, PaddedColorItem(horizontalPadding, rowPadding, backgroundColor), true))
        p0.g_2.r(scope, N0.b_2(1490346158, ColoredContentItem(backgroundColor, statusState, 0), true))
        p0.g_2.r(scope, N0.b_2(522385229, ColoredContentItem(backgroundColor, cellState, 1), true))
        p0.g_2.r(scope, N0.b_2(-445575700, BackgroundItem(backgroundColor), true))

        val rowColor = Y0.u_2(backgroundColor)
        if (table != null) {
            val tableComponents = table.rows
            // An empty row list adds neither the header nor any row items.
            if (!tableComponents.isEmpty()) {
                if (!collapsed) {
                    val layoutMode = table.columnCount
                    // Rows use the cells style when expanded, with a font scale above 1.6 and layout mode 2
                    if (fontScale > 1.6 && layoutMode == TableCellCreator.TWO) {
                        isCellsStyle = true
                    }
                }

                val header = table.header
                if (header != null) {
                    val buttons = header.cells
                    // The header is left out in cells style, and also when it has no buttons.
                    if (buttons != null && !buttons.isEmpty() && !isCellsStyle) {
                        p0.g_2.r(scope, N0.b_2(-1493664627, TableHeaderContent(6, table, rowColor), true))
                    }
                }

                // One lazy item per row, each keyed by its row object.
                scope.s(
                    tableComponents.size,
                    null,
                    { index: Int -> tableComponents[index] },
                    N0.b_2(-1091073711, TableRowItem(tableComponents, table, isCellsStyle, rowColor), true)
                )
            }
        }

        p0.g_2.r(scope, N0.b_2(-1413536629, TextItem(infoText, backgroundColor, horizontalPadding), true))
        p0.g_2.r(scope, N0.b_2(1913469738, ActionItemContent(actionData, collapsed, backgroundColor, onRetry), true))
        p0.g_2.r(scope, N0.b_2(945508809, ColoredSpacerItem(backgroundColor, rowPadding), true))
        p0.g_2.r(scope, LazyItemSingletons.trailingItem)
        p0.g_2.r(scope, N0.b_2(1991406446, SpacerItem(collapsed, rowPadding, 1), true))
    }
}
