/*
 * Holds optional background and foreground color strings for an info button.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

data class PartButtonInfoButtonStyle(
    val bgColor: String?,
    val fgColor: String?
)
