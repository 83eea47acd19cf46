/*
 * An optional title and icon string for a header; either may be null.
 */
package ui.receipt

data class TypHeader(
        val title: String?,
        val icon: String?,
)
