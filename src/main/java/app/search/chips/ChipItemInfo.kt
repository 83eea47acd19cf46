/*
 * Immutable holder pairing a SearchItem with a nullable label and a Context.
 */
package app.search.chips

import android.content.Context
import app.config3.SearchItem

class ChipItemInfo(
    val item: SearchItem,
    val label: String?,
    val context: Context
)
