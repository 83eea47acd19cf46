package app.linkcell2

import kotlinx.parcelize.Parcelize

// Text and an icon, which can be supplied as an icon link or a placeholder.
@Parcelize
data class LinkCellIcon(
    val text: String,
    override val size: CellState,
    val iconLink: String?,
    val iconPlaceholder: Int?
) : LinkCellContent()
