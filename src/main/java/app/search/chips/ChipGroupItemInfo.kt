/*
 * Immutable holder pairing an ActionLink with a nullable label and a Context.
 */
package app.search.chips

import android.content.Context
import app.config3.ActionLink

class ChipGroupItemInfo(
    val item: ActionLink,
    val label: String?,
    val context: Context
)
