package selection

/**
 * Who gets the barcode screen's result: a found product title (as an AuthToken) or AccountState
 * when nothing was found, as DsInputHolder.onSearchResult calls it.
 */
typealias SelectionListener = (Any?) -> Unit
