package ui.accounts

/** The row kinds of the link-cell offer list; the ordinal is the adapter's view type. */
enum class LinkCellViewType {
    ICON_TEXT,
    BANNER,
}
