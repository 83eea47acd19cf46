/*
 * A nullable title and value pair; neither field is checked for null here.
 */
package ui.receipt

data class TypPayDetail(
        val title: String?,
        val value: String?,
)
