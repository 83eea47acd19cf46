package app.search.chips

import android.content.Context
import app.config3.SearchItem

/**
 * Holds an item together with its label and a context.
 */
class ChipItemState(
    val item: SearchItem,
    val label: String?,
    val context: Context
)
