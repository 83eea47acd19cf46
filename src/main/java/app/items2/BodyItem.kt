/*
 * Parcelable list row wrapping one history entry, printed by toString as Body(historyItem=...).
 */
package app.items2

import app.history.HistoryItemData
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class BodyItem(val historyItem: HistoryItemData) : ArrestedListener() {
    override fun toString(): String = "Body(historyItem=$historyItem)"
}
