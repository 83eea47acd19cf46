package cardlist

import app.ui.bridge2.CornersType

/**
 * An item of a card list: which of its [corners] are rounded (widgets.SwitchLambda kind 19 makes
 * the compose state the item's cell remembers from it).
 */
open class CardListItem(
    val corners: CornersType,
)
