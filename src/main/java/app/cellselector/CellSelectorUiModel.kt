/*
 * Holds one selector cell's display text and whether it is selected.
 */
package app.cellselector

data class CellSelectorUiModel(
    val text: String,
    val isSelected: Boolean,
)
