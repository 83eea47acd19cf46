/*
 * Fills a LazyListScope with the receipt table screen in a fixed order. First come a top spacer, a
 * leading item, the padded header, the status and cell items and a colored strip. Next come the
 * optional table header and one item per table row. Last come the info text, the action item, a
 * colored box, a trailing item and a bottom spacer. Only the table part depends on the data. The
 * other items are always added, though the spacers draw nothing when collapsed and the text item
 * draws nothing when its text is blank.
 */
@file:Suppress("UNCHECKED_CAST")

package app.milenia

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.message3.Attachment
import receipt.model.CellData
import receipt.model.ReceiptStatusUiModel
import table.ButtonConfig
import table.TableCellCreator
import tablerows.TableRowItem
import tablesections.TableHeaderContent
import ui.compose2.ComposableContent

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
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // isCellsStyle must be settled before the header and rows are added, because both read it.
        // An expanded list with fontScale 1.8 and columnCount equal to TWO gives true. A fontScale
        // of exactly 1.6, or a collapsed list, leaves it false.
        var isCellsStyle = false

        scope.item(content = ComposableContent(-2107665849, SpacerItem(collapsed, rowPadding, 0), true) as @Composable LazyItemScope.() -> Unit)
        scope.item(content = LazyItemSingletons.leadingItem as @Composable LazyItemScope.() -> Unit)
        scope.item(content = ComposableContent(-1836660209, PaddedColorItem(horizontalPadding, rowPadding, backgroundColor), true) as @Composable LazyItemScope.() -> Unit)
        scope.item(content = ComposableContent(1490346158, ColoredContentItem(backgroundColor, statusState, 0), true) as @Composable LazyItemScope.() -> Unit)
        scope.item(content = ComposableContent(522385229, ColoredContentItem(backgroundColor, cellState, 1), true) as @Composable LazyItemScope.() -> Unit)
        scope.item(content = ComposableContent(-445575700, BackgroundItem(backgroundColor), true) as @Composable LazyItemScope.() -> Unit)

        // rowColor is built once and shared by the table header and every row, so both paint the
        // same background.
        val rowColor = Color(backgroundColor.toULong())
        if (table != null) {
            val tableComponents = table.rows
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
                    // The header item is added only when its cells list is non-null and non-empty
                    // and rows are not in cells style, so switching to cells style drops the
                    // header.
                    if (buttons != null && !buttons.isEmpty() && !isCellsStyle) {
                        scope.item(content = ComposableContent(-1493664627, TableHeaderContent(6, table, rowColor), true) as @Composable LazyItemScope.() -> Unit)
                    }
                }

                // Keys are null, so rows are identified by position. The content-type lambda
                // returns the row object itself. Every row uses one TableRowItem built with the
                // full row list.
                scope.items(
                    tableComponents.size,
                    null,
                    { index: Int -> tableComponents[index] },
                    ComposableContent(-1091073711, TableRowItem(tableComponents, table, isCellsStyle, rowColor), true) as @Composable LazyItemScope.(Int) -> Unit
                )
            }
        }

        scope.item(content = ComposableContent(-1413536629, TextItem(infoText, backgroundColor, horizontalPadding), true) as @Composable LazyItemScope.() -> Unit)
        scope.item(content = ComposableContent(1913469738, ActionItemContent(actionData, collapsed, Color(backgroundColor.toULong()), onRetry), true) as @Composable LazyItemScope.() -> Unit)
        scope.item(content = ComposableContent(945508809, ColoredBoxItem(Color(backgroundColor.toULong()), rowPadding), true) as @Composable LazyItemScope.() -> Unit)
        scope.item(content = LazyItemSingletons.trailingItem as @Composable LazyItemScope.() -> Unit)
        scope.item(content = ComposableContent(1991406446, SpacerItem(collapsed, rowPadding, 1), true) as @Composable LazyItemScope.() -> Unit)
    }
}
