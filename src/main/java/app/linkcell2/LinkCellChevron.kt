package app.linkcell2

import kotlinx.parcelize.Parcelize

//A cell with a text and a trailing chevron.
@Parcelize
data class LinkCellChevron(
    val text: String,
    override val size: CellState = CellState.S
) : LinkCellContent()
