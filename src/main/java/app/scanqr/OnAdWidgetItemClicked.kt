/*
 * Adapter callback for a tapped ad widget item and its launch URL.
 */
package app.scanqr

data class OnAdWidgetItemClicked(
    val launchUrl: String
) : AdapterCallbacks
