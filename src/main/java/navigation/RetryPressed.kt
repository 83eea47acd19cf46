/*
 * Data class extending BitmapUtils with an optional Unit field that defaults to null.
 */
package navigation

import mvi.BitmapUtils

data class RetryPressed(
    val sendAnalyticEvent: Unit? = null,
) : BitmapUtils()
