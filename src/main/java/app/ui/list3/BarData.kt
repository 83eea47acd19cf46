/*
 * Holds one bar's optional title, numeric value and color integer.
 */
package app.ui.list3

data class BarData(
    val title: String?,
    val value: Float,
    val color: Int
)
